package androidx.databinding;

/**
 * Written by hand in place of the data binding compiler's output: the component type that the runtime's
 * DataBindingUtil and ViewDataBinding name. This app binds no adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
