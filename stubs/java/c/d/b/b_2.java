// Stand-in for the permission library's result callback (not served), written for this project.
package c.d.b;

import java.util.List;

/** The answer to a permission request made through f. */
public interface b_2 {
    /** Some asked permissions were denied; neverAskAgain: the system will not ask for some of them again. */
    void a(List<String> denied, boolean neverAskAgain);

    /** Some asked permissions are granted; all: every asked permission is. */
    void b(List<String> granted, boolean all);
}
