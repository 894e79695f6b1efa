package si.ralrorel.triglavskoda.ui.callback;

/**
 * Reports a yes or a no answer to a question, given by its id.
 */
public interface IntPairListener {

    void onYesAnswered(int questionId);
    void onNoAnswered(int questionId);

}
