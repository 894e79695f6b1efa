/*
 * Carries one authentication flag with no setter; the no-argument constructor leaves it false.
 */
package si.ralrorel.triglavskoda.data.models;

public class AuthenticatedEvent {

  private boolean isAuthenticated;

  public AuthenticatedEvent() {
  }

  public AuthenticatedEvent(boolean isAuthenticated) {
    this.isAuthenticated = isAuthenticated;
  }

  public boolean isAuthenticated() {
    return isAuthenticated;
  }
}
