package cn.pelvovio.worker.ui.listener;

/**
 * Told by EditInputFilter about each amount edit: refused (type 1 = too many decimals, 2 = over the
 * maximum, 3 = malformed) or accepted with the resulting text.
 */
public interface OnAmtInputListener {
    void onInputError(int type);

    void onTextChange(CharSequence s, int start, int before, int count);
}
