/*
 * Holds a question with the index of its selected answer, where 0 to 4 are the five answer
 * constants.
 */
package demo.f1coders.schoolbell.Model;

public class Model{
    public static final int ANSWER_ONE_SELECTED = 0;
    public static final int ANSWER_TWO_SELECTED = 1;
    public static final int ANSWER_THREE_SELECTED = 2;
    public static final int ANSWER_FOUR_SELECTED = 3;
    public static final int ANSWER_FIVE_SELECTED = 4;
    /**
     * At 1000 this falls outside 0 to 4, so it cannot clash with an answer index.
     */
    public static final int NONE = 1000;

    String question;
    /**
     * Each new instance starts with no answer selected.
     */
    public int current = NONE;

    public Model(String question) {
        this.question = question;
    }
}
