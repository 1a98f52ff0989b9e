// Stand-in for the toast library's style interface (not served), written for this project.
package c.d.c;

/** How k draws its toasts. Sizes are in px, colours ARGB. */
public interface d_2 {
    /** x offset of the toast from its gravity, px. */
    int a();

    /** Maximum number of text lines. */
    int b();

    /** Top padding, px. */
    int c();

    /** Gravity of the toast on screen (Gravity.*). */
    int d();

    /** Start (left) padding, px. */
    int e();

    /** Text colour. */
    int f();

    /** y offset of the toast from its gravity, px. */
    int g();

    /** Corner radius of the background, px. */
    int h();

    /** Z (elevation) of the toast view, px. */
    int i();

    /** Bottom padding, px. */
    int j();

    /** End (right) padding, px. */
    int k();

    /** Background colour. */
    int l();

    /** Text size, px. */
    float m();
}
