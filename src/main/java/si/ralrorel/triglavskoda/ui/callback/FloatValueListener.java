/*
 * Single-method callback that passes a changed value along as a float.
 */
package si.ralrorel.triglavskoda.ui.callback;

public interface FloatValueListener {

    void onValueChanged(float newValue);

}
