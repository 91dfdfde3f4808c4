// Stand-in for the support library's android.support.v4.app.Fragment (not on Maven Central).
// Nothing in the app uses it (its fragments are the framework's): Glide 3.7 names it in its
// with(...) overloads, so javac needs the class to choose among them, and the JVM to load Glide's
// RequestManagerRetriever.
package android.support.v4.app;

public class Fragment {
}
