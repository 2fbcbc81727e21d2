/*
 * Returns the shared immutable Collections.EMPTY_LIST, the fallback NutritionAnalyzer uses when
 * meals or foods are null.
 */
package nutrition;

import java.util.Collections;
import java.util.function.Supplier;

public final class EmptyListSupplier implements Supplier {
    @Override
    public final Object get() {
        return Collections.EMPTY_LIST;
    }
}
