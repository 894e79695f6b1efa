package si.ralrorel.triglavskoda.ui.common.events;

/**
 * Has no fields. Posted when the user picks login in the login message dialog; the dashboard
 * then starts the sign-in of the configured identity provider.
 */
public class LoginRequestedEvent {
}
