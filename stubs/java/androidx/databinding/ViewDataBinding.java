// Stand-in for androidx.databinding's runtime, which is not served: the binding type the mappers
// return (always null here).
package androidx.databinding;

public abstract class ViewDataBinding {
}
