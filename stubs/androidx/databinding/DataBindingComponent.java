// Stand-in for androidx.databinding:databinding-runtime's DataBindingComponent (not served by Maven Central).
package androidx.databinding;

/**
 * Holder of binding-adapter instances handed to generated bindings. This project's adapters are
 * all static, so the component carries no members.
 */
public interface DataBindingComponent {
}
