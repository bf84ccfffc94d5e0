package androidx.databinding;

/**
 * The app's binding component. No binding adapter here is an instance method, so it declares
 * nothing; the bindings take it as their (usually null) component.
 */
public interface DataBindingComponent {
}
