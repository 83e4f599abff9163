// Stand-in for the data binding runtime (see README).
package androidx.databinding;

public interface DataBindingComponent {
}
