/*
 * Maps a repeat-period code to its Chinese label through a chain of null-checked equality tests.
 * The codes run 1 to 8 but not in label order. 1 is none, 2 weekly, 7 every two weeks, 3 monthly,
 * 8 every two months, 4 quarterly, 5 half-yearly and 6 yearly. Null or any other code gives an
 * empty string, so 9 returns "".
 */
package unnamed

object RepeatPeriodFormatter {

    fun formatRepeatPeriod(integer: Int?): String {
        return if (integer != null && integer == 1) {
            "无"
        } else {
            if (integer != null && integer == 2) {
                "每周"
            } else {
                if (integer != null && integer == 7) {
                    "每两周"
                } else {
                    if (integer != null && integer == 3) {
                        "每月"
                    } else {
                        if (integer != null && integer == 8) {
                            "每两月"
                        } else {
                            if (integer != null && integer == 4) {
                                "每季度"
                            } else {
                                if (integer != null && integer == 5) {
                                    "每半年"
                                } else {
                                    if (integer != null && integer == 6) {
                                        "每年"
                                    } else ""
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
