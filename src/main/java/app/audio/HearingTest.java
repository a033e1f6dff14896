/*
 * Holds the state of an ear-by-ear level test: an order of frequency slots, a cursor into that
 * order, and six levels for each ear. The single shared instance is created in HearingTestHolder.
 * Each setTestResult call takes the slot at orderIndex, moves that slot's level through a
 * heard/missed step table, and advances the cursor within the range 0 to 36. getCurrentThreshold
 * combines the current slot and its level into one number.
 */
package app.audio;

import android.util.Log;

public final class HearingTest {
    /**
     * Every entry must lie between 0 and 11, because slots 6 to 11 index rightResults at slot
     * minus 6; any other value overruns one of the six-entry arrays.
     */
    public int[] diagnosisOrder;
    public int orderIndex;
    public boolean completed;
    public int[] leftResults;
    public int[] rightResults;
    public boolean testing;

    /**
     * Reading the field forces HearingTestHolder's static initializer to run, which creates the
     * shared state.
     */
    public static void ensureInitialized() {
        HearingTest state = HearingTestHolder.state;
    }

    /**
     * Returns level/5 + slot*9. For example, slot 7 with rightResults[1] = 20 gives 4 + 63 = 67,
     * and slot 2 with a left level of 35 gives 7 + 18 = 25. An out-of-range cursor returns 0.
     */
    public final int getCurrentThreshold() {
        if (this.isInvalidOrderIndex()) {
            return 0;
        }
        int frequency = this.diagnosisOrder[this.orderIndex];
        // Frequencies 0-5 belong to the left ear, 6 and above to the right ear
        return frequency < 6
                ? this.leftResults[frequency] / 5 + frequency * 9
                : this.rightResults[frequency - 6] / 5 + frequency * 9;
    }

    public final boolean isCompleted() {
        return this.completed;
    }

    public final boolean isInvalidOrderIndex() {
        int index = this.orderIndex;
        // The valid range 0 to 36 matches the 37-entry order array created in HearingTestHolder.
        if (index >= 0 && index <= 36) {
            return false;
        }
        Log.e("HearingTestManager", "isInvalidDiagnosisOrderIndex() : invalid diagnosis order index, " + this.orderIndex);
        return true;
    }

    /**
     * This method does not call isInvalidOrderIndex, so the cursor and the slot it points to must
     * already be valid.
     */
    public final void setTestResult(boolean heard) {
        int frequency = this.diagnosisOrder[this.orderIndex];
        int[] rightResults = this.rightResults;
        int[] leftResults = this.leftResults;
        int result;
        if (frequency < 6) {
            result = leftResults[frequency];
        } else {
            result = rightResults[frequency - 6];
        }

        // Next level for the current frequency, depending on whether the tone was heard
        int update;
        // Levels move in steps of 5. At 20, heard goes to 10 and missed to 30. At 10, heard goes
        // to 5 and missed to 15. At 30, heard goes to 25 and missed to 35. The levels 5, 15, 25
        // and 35 stay put when heard and rise by 5 when missed. Any other value, including 0 or
        // the 40 reached from 35, is logged and stored as 0.
        switch (result) {
            case 5:
                update = heard ? 5 : 10;
                break;
            case 10:
            case 30:
                update = heard ? result - 5 : result + 5;
                break;
            case 15:
            case 25:
            case 35:
                update = heard ? result : result + 5;
                break;
            case 20:
                update = heard ? 10 : 30;
                break;
            default:
                Log.e("HearingTestManager", "setTestResult() : invalid result, " + result);
                update = 0;
                break;
        }

        Log.i("HearingTestManager", "setTestResult() : frequency is " + frequency + ", result is " + result + ", update is " + update);
        if (frequency < 6) {
            leftResults[frequency] = update;
        } else {
            rightResults[frequency - 6] = update;
        }

        int nextIndex = this.orderIndex + 1;
        this.orderIndex = nextIndex;
        // The cursor is clamped, so after the last slot it stays at 36 and further calls keep
        // updating diagnosisOrder[36].
        if (nextIndex < 0) {
            this.orderIndex = 0;
        } else if (nextIndex > 36) {
            this.orderIndex = 36;
        }
    }

    public final void setTesting(boolean testing) {
        Log.i("HearingTestManager", "setTesting() : " + testing);
        this.testing = testing;
    }
}
