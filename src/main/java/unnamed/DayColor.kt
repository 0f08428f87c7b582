/*
 * Holds a main color and optional second and third shades for each day kind; the default kind has
 * only the main color.
 */
package unnamed

/**
 * 账单日/还款日/逾期日颜色值
 */
enum class DayColor(val color: Int, val secondaryColor: Int?, val tertiaryColor: Int?) {
    DEFAULT_COLOR(-14540250, null, null),
    REPAY_DAY_COLOR(-435194, -1335202, -70693),
    BILL_DAY_COLOR(-12616020, -8607278, -1709072),
    OVERDUE_DAY_COLOR(-516078, -1420755, -10798)
}
