/*
 * Checked exception carrying only a message; callers must catch or declare it.
 */
package unnamed;

public class ServiceException extends Exception {

    public ServiceException(String message){
        super(message);
    }
}
