/*
 * Single-method callback that hands over a changed bank account value as a String.
 */
package si.ralrorel.triglavskoda.ui.callback;

public interface BankAccountListener {

    void onBankAccountChanged(String bankAccount);

}
