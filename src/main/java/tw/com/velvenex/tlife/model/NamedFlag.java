/*
 * Pairs a name with a Boolean flag, stored exactly as passed in.
 */
package tw.com.velvenex.tlife.model;

public class NamedFlag {
    public String name;
    public Boolean enabled;

    public NamedFlag(final String name, final Boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }
}
