/*
 * Creates the one shared HearingTest when the class loads: 37 zeroed order slots, six zeroed
 * levels per ear, the cursor at 0 and both flags false.
 */
package app.audio;

public abstract class HearingTestHolder {
    public static final HearingTest state;

    static {
        HearingTest test = new HearingTest();
        test.testing = false;
        test.completed = false;
        test.diagnosisOrder = new int[37];
        test.orderIndex = 0;
        test.leftResults = new int[6];
        test.rightResults = new int[6];
        state = test;
    }
}
