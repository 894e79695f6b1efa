package si.ralrorel.triglavskoda.ui.callback;

/**
 * Reports the index and the count through two separate callbacks.
 */
public interface IntPairListener {

    void onIndexChanged(int index);
    void onCountChanged(int count);

}
