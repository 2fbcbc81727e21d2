/*
 * Callback receiving a whole list of results in one accept call.
 */
package callback;

import java.util.List;

public interface ListCallback<T> {
    void accept(List<T> list);
}
