package event;

import app.login.LoginPlatform;

/**
 * Posted on the EventBus to start a third-party sign-in on the login screen.
 */
public class ThirdLoginEvent {

    private final LoginPlatform platform;

    public ThirdLoginEvent(LoginPlatform platform) {
        this.platform = platform;
    }

    public LoginPlatform getPlatform() {
        return platform;
    }
}
