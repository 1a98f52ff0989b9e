package bottomdialog;

/**
 * BottomDialog is the style that BottomDialogFragment passes to setStyle.
 */
public final class DialogStyles {
    public static final int BottomDialog = 2131558564;
    public static final int BottomDialog_AnimationStyle = 2131558565;
}
