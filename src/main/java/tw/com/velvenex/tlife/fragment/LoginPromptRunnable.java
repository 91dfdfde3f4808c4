/*
 * Posted by LoginPromptTask onto the UI thread so that showing the login prompt dialog happens
 * there.
 */
package tw.com.velvenex.tlife.fragment;

class LoginPromptRunnable implements Runnable {

    final LoginPromptTask task;

    LoginPromptRunnable(LoginPromptTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.showLoginPrompt();
    }
}
