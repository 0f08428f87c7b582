/*
 * Turns a net-loan display object into per-tag card values. getStatusDisplayValue first defers to
 * the base formatter. Then, for NetLoanDisPlayVo input only, it branches on tag name, loan type
 * and current stage to produce plain strings, TextSpec or NumberTextSpec sizing holders, bold or
 * HTML-colored text, or IconTextSpec values with a tinted question icon. The skinInfo field is
 * shared state: it is refreshed at the start of each formatting call and read by the coloring
 * helpers. Icon values carry click listeners that open a two-button dialog, report tracking events
 * keyed by bank code, and either schedule a bill sync or route to the order URL.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.fenritra.base.vendor.skin.SkinInfo;
import com.beltezo.core.vo.NetLoanDisPlayVo;
import com.beltezo.sms.pro.huawei.R;

import java.text.ParseException;
import java.util.Date;

/**
 * This class builds the display value of each tag on a net-loan card from its loan type and
 * current stage. It returns a String, Spanned, TextSpec, NumberTextSpec, IconTextSpec, or
 * null when no rule matches.
 */
public class NetLoanStatusFormatter extends BaseStatusFormatter {

    /**
     * Skin read by every coloring helper. It is reassigned on each getStatusDisplayValue call that
     * reaches the tag switch. colorizeText, buildMaybeOverdueText and buildAmountWithIcon fetch it
     * themselves when it is still null, while buildBoldColoredText reads it directly.
     */
    public SkinInfo skinInfo;

    /**
     * Any non-null base result is returned unchanged, so a tag handled there never reaches the
     * switch below. Tags not listed in the switch, and branches that assign nothing, return null.
     * Several type-5 and type-2 paths read getNetLoanAccountInfo().getCurrentRepayInfo() with no
     * null check, so those paths need a populated account on the display object.
     */
    @Override
    public Object getStatusDisplayValue(BaseDisplayVo displayVo, String tagName, String[] logoColors) {
        Object tagValue = super.getStatusDisplayValue(displayVo, tagName, logoColors);
        if (tagValue != null) {
            return tagValue;
        }

        // Objects that are not net-loan displays stop here with the null base result.
        if (!(displayVo instanceof NetLoanDisPlayVo)) {
            return tagValue;
        }
        // Refreshed before any helper runs, so a skin change between calls is picked up.
        // buildBoldColoredText, which has no null check of its own, relies on this assignment.
        skinInfo = SkinEngine.getInstance().getCurrentSkin();
        NetLoanDisPlayVo netLoanDisPlayVo = (NetLoanDisPlayVo) displayVo;
        switch (tagName) {
            case "card_repay_action_info":
                // The TextSpec is the default result, but only the first and last branches fill
                // it. The middle branches replace tagValue with a plain String, so this holder is
                // dropped.
                TextSpec textSpec3 = new TextSpec();
                tagValue = textSpec3;
                if (netLoanDisPlayVo.getLoanType() == 0 && netLoanDisPlayVo.getCurrentStage() == -1) {
                    textSpec3.text = "贷款金额";
                    // Scale 0.4 shrinks the label for a settled type-0 loan; the installment
                    // fallback below sets full size 1.
                    textSpec3.textScale = 0.4f;
                } else if ((netLoanDisPlayVo.getLoanType() == 2 && netLoanDisPlayVo.getCurrentStage() == 1)
                        || (netLoanDisPlayVo.getLoanType() == 4 && netLoanDisPlayVo.getCurrentStage() == -1)) {
                    tagValue = "贷款金额";
                } else if (netLoanDisPlayVo.getLoanType() == 5) {
                    switch (netLoanDisPlayVo.getCurrentStage()) {
                        case -1:
                        case 7:
                        case 8:
                        case 11:
                        case 13:
                        case 14:
                            tagValue = "提现金额";
                            break;
                        case 3:
                        case 4:
                            // Shows the repay-info period over the total term, e.g. period 2 of 12
                            // gives 2/12期.
                            tagValue = String.format("%s/%s期",
                                    netLoanDisPlayVo.getNetLoanAccountInfo().getCurrentRepayInfo().getCurrentPeriod(),
                                    netLoanDisPlayVo.getTotalTerm());
                            break;
                        case 101:
                        case 102:
                            tagValue = "可借额度";
                            break;
                        case 12:
                            tagValue = "申请进度";
                            break;
                        default:
                            // Type-5 stages not listed above get a run of spaces rather than an
                            // empty string.
                            tagValue = "        ";
                            break;
                    }
                } else if (netLoanDisPlayVo.isWithDrawCard()) {
                    // Only withdraw cards of a type other than 5 reach here, since type 5 is
                    // caught above. Stages 6 and 12 have their own labels and every other stage
                    // gets the withdrawal-amount label.
                    if (netLoanDisPlayVo.getCurrentStage() == 6) {
                        tagValue = "可借额度";
                    } else if (netLoanDisPlayVo.getCurrentStage() == 12) {
                        tagValue = "申请进度";
                    } else {
                        tagValue = "提现金额";
                    }
                } else {
                    // This installment fallback takes the period from getCurrIndex, not from the
                    // repay info used for type 5.
                    textSpec3.text = String.format("%s/%s期", netLoanDisPlayVo.getCurrIndex(),
                            netLoanDisPlayVo.getTotalTerm());
                    textSpec3.textScale = 1f;
                }
                break;
            case "common_end_date":
                // Only this tag recomputes the stage before reading it; the other tags read the
                // stage as currently stored.
                netLoanDisPlayVo.calCurrentStage();
                int currentStage = netLoanDisPlayVo.getCurrentStage();
                if (currentStage == 1) {
                    if (netLoanDisPlayVo.getLoanType() == 0) {
                        tagValue = netLoanDisPlayVo.getNotifyTime();
                    } else if (netLoanDisPlayVo.getLoanType() == 2) {
                        tagValue = "";
                    } else {
                        String recentPayDate = "";
                        try {
                            // Reparses the month-day text into MM-dd form. An unparseable value is
                            // reported and leaves the empty string, and a null parse result also
                            // leaves it empty.
                            Date date = DateUtils.parseDate(netLoanDisPlayVo.getRecentPayTimeString(), "MM月dd日");
                            if (date != null) {
                                recentPayDate = DateUtils.formatDate(date, "MM-dd");
                            }
                        } catch (ParseException e) {
                            TLogWrapper.reportException("其他", "MyMoneySms", "NetLoanBindEngine", e);
                        }
                        tagValue = recentPayDate;
                    }
                } else if (currentStage == 2) {
                    // Stage 2 formats the current period's repay day with the shared month-day
                    // pattern.
                    tagValue = DateUtils.format(netLoanDisPlayVo.getCurrentPerionRepayDay(),
                            DateUtils.getInstance().getMonthDayFormat());
                } else if (currentStage == 3 || currentStage == 4) {
                    tagValue = DateUtils.format(netLoanDisPlayVo.getCurrentPerionRepayDay(),
                            DateUtils.getInstance().getMonthDayFormat());
                    // Type 5 overrides the value just computed with the date from the account's
                    // current repay info.
                    if (5 == netLoanDisPlayVo.getLoanType()) {
                        tagValue = DateUtils.format(
                                netLoanDisPlayVo.getNetLoanAccountInfo().getCurrentRepayInfo().getRepayDate(),
                                DateUtils.getInstance().getMonthDayFormat());
                    }
                } else {
                    tagValue = "";
                }
                break;
            case "loan_index_message_desc":
                if ((netLoanDisPlayVo.getLoanType() == 5
                        && netLoanDisPlayVo.getCurrentStage() != 4
                        && netLoanDisPlayVo.getCurrentStage() != 3)
                        || netLoanDisPlayVo.isWithDrawCard()) {
                    tagValue = "";
                } else {
                    tagValue = "期数";
                }
                break;
            case "common_left_day":
                //计算还款日距离当前时间的天数
                int currentStage1 = netLoanDisPlayVo.getCurrentStage();
                // Stages other than 1 to 4 assign nothing and return null.
                switch (currentStage1) {
                    case 1:
                        if (netLoanDisPlayVo.getLoanType() == 2) {
                            tagValue = "已结清";
                        } else {
                            // Type 0 counts to the bill day and other types count to the repay
                            // day. The sign is dropped, so past and future distances look alike,
                            // and the count is capped at 99. For example, -150 becomes 150 and
                            // then 99.
                            int dayDistance = netLoanDisPlayVo.getLoanType() == 0 ? Math
                                    .abs(netLoanDisPlayVo.getBillDayDistance()) : Math.abs(netLoanDisPlayVo
                                    .getRepayDayDistance());
                            if (dayDistance > 99) {
                                dayDistance = 99;
                            }
                            tagValue = DayTextFormatter.format(netLoanDisPlayVo.isTodayBillDay(),
                                    dayDistance);
                        }
                        break;
                    case 2:
                        // Type 2 with installment repay status 0 shows nothing in stage 2.
                        if (2 == netLoanDisPlayVo.getLoanType() && netLoanDisPlayVo.getInstatllRepayStatus() == 0) {
                            tagValue = "";
                        } else if (4 == netLoanDisPlayVo.getLoanType() && netLoanDisPlayVo.getRepayDayDistance() <= 0) {
                            // For type 4 on or past the repay day, zero shows a colored 今 and a
                            // negative distance shows a colored empty string instead of a count.
                            if (netLoanDisPlayVo.getRepayDayDistance() == 0) {
                                tagValue = colorizeText("今", R.color.C9);
                            } else {
                                tagValue = colorizeText("", R.color.C9);
                            }
                        } else {
                            // Unlike stage 1, the distance keeps its sign here, so only the upper
                            // cap of 99 applies.
                            int repayDayDistance = netLoanDisPlayVo.getRepayDayDistance();
                            if (repayDayDistance > 99) {
                                repayDayDistance = 99;
                            }
                            tagValue = DayTextFormatter.format(netLoanDisPlayVo.isTodayRepayDay(),
                                    repayDayDistance);
                        }
                        break;
                    case 3:
                        if (netLoanDisPlayVo.getLoanType() == 4) {
                            tagValue = "";
                        } else {
                            // Overdue days are capped at 99 before formatting, e.g. 120 shows as
                            // 99.
                            int overDue = netLoanDisPlayVo.getOverDue();
                            if (overDue > 99) {
                                overDue = 99;
                            }
                            tagValue = DayTextFormatter.format(false, overDue);
                            // Type 5 discards the overdue count just formatted and shows days
                            // relative to the repay-info date instead.
                            if (5 == netLoanDisPlayVo.getLoanType()) {
                                tagValue = getRemainDaysText(netLoanDisPlayVo);
                            }
                        }
                        break;
                    case 4:
                        // Types other than 4 and 5 assign nothing in stage 4 and return null.
                        if (netLoanDisPlayVo.getLoanType() == 4) {
                            tagValue = "";
                        } else if (5 == netLoanDisPlayVo.getLoanType()) {
                            tagValue = getRemainDaysText(netLoanDisPlayVo);
                        }
                        break;
                }
                break;
            case "loan_money":
                // Type 2 shows a dash placeholder in stage 1 and the formatted credit amount in
                // any other stage.
                if (netLoanDisPlayVo.getLoanType() == 2) {
                    if (netLoanDisPlayVo.getCurrentStage() == 1) {
                        tagValue = "- -";
                    } else {
                        tagValue = NumberFormatUtils.formatMoney(netLoanDisPlayVo.getNetLoanAccountInfo()
                                .getCreditAmount());
                    }
                } else if (netLoanDisPlayVo.getLoanType() == 4) {
                    if (netLoanDisPlayVo.getCurrentStage() == -1) {
                        tagValue = "- -";
                    } else if (!netLoanDisPlayVo.isWithDrawCard()) {
                        // Type 4 prints the unpaid amount through String.valueOf, without the
                        // money formatting used for types 2 and others.
                        tagValue = String.valueOf(netLoanDisPlayVo.getUnpayAmount());
                    } else {
                        tagValue = "";
                    }
                } else if (netLoanDisPlayVo.getLoanType() != 5) {
                    // When the account or its repay info is missing, tagValue stays null. If money
                    // is hidden, the masking below turns that null into ****.
                    if (netLoanDisPlayVo.getNetLoanAccountInfo() != null
                            && netLoanDisPlayVo.getNetLoanAccountInfo().getCurrentRepayInfo() != null) {
                        tagValue = NumberFormatUtils.formatMoney(
                                netLoanDisPlayVo.getNetLoanAccountInfo().getCurrentRepayInfo().getRepayAmount());
                    }
                } else {
                    tagValue = "";
                }
                // the empty literal stays visible when amounts are hidden
                if (AppConfigManager.hideMoney && tagValue != "") {
                    tagValue = "****";
                }
                break;
            case "mask_host_name":
                // Types 4 and 5 mask the holder name. For names longer than two characters the
                // second character becomes * and then the first is deleted, so ABC becomes A*C and
                // then *C. Names of two characters or fewer pass through unchanged.
                String maskHouseHolder = netLoanDisPlayVo.getMaskHouseHolder();
                tagValue = maskHouseHolder;
                if (netLoanDisPlayVo.getLoanType() == 4
                        || netLoanDisPlayVo.getLoanType() == 5) {
                    StringBuilder maskNameSb = new StringBuilder(maskHouseHolder);
                    if (maskNameSb.length() > 2) {
                        maskNameSb.setCharAt(1, '*');
                        maskNameSb.delete(0, 1);
                    }
                    tagValue = maskNameSb.toString();
                }
                break;
            case "short_bank_name":
                //账单名称银行名称
                if (netLoanDisPlayVo.getLoanType() == 4) {
                    // Stages 6 and 12 clear the apply time on the display object itself and drop
                    // the suffix, so the result is the bank name followed by one space. The
                    // cleared field stays empty for anything that reads it later.
                    String suffix = "";
                    if (netLoanDisPlayVo.getCurrentStage() != 6 && netLoanDisPlayVo.getCurrentStage() != 12) {
                        suffix = "借";
                    } else {
                        netLoanDisPlayVo.setApplyTimeWithoutHours("");
                    }
                    tagValue = netLoanDisPlayVo.getBankName() + " " + netLoanDisPlayVo.getApplyTimeWithoutHours() +
                            suffix;
                } else if (5 == netLoanDisPlayVo.getLoanType()) {
                    // Type 5 stages 101 and 102 also clear the stored apply time, but the label
                    // returned for type 5 is fixed and never includes it.
                    if (netLoanDisPlayVo.getCurrentStage() == 101 ||
                            netLoanDisPlayVo.getCurrentStage() == 102) {
                        netLoanDisPlayVo.setApplyTimeWithoutHours("");
                    }
                    tagValue = "瑞贷";
                }
                break;
            case "common_center_txt":
                // Every colored branch passes the current tagValue, which is null at this point,
                // so in a dark skin buildBoldColoredText returns null for these stages. Stage 8 is
                // colored with C8 and every other colored stage with C9. Stages with no branch
                // return null.
                int cardStatus = netLoanDisPlayVo.getCurrentStage();
                if (cardStatus == -1) {
                    // A settled type-0 loan gets a reduced-size TextSpec instead of the bold
                    // colored span used for other types.
                    if (netLoanDisPlayVo.getLoanType() == 0) {
                        TextSpec textSpec = new TextSpec();
                        tagValue = textSpec;
                        textSpec.text = "已结清";
                        textSpec.textScale = 0.4f;
                    } else {
                        tagValue = buildBoldColoredText(tagValue, "已结清", R.color.C9);
                    }
                } else if (cardStatus == 5 || cardStatus == 6) {
                    // Stages 5 and 6 take their text from the display object instead of a fixed
                    // label.
                    tagValue = buildBoldColoredText(tagValue, netLoanDisPlayVo.getCenterTextDesc(), R.color.C9);
                } else if (cardStatus == 7) {
                    //审核失败
                    tagValue = buildBoldColoredText(tagValue, "审核失败", R.color.C9);
                } else if (cardStatus == 8) {
                    //审核中
                    tagValue = buildBoldColoredText(tagValue, "审核中", R.color.C8);
                } else if (cardStatus == 11) {
                    //待补充资料
                    tagValue = buildBoldColoredText(tagValue, "待补充资料", R.color.C9);
                } else if (cardStatus == 12) {
                    //申请中
                    tagValue = buildBoldColoredText(tagValue, "申请中", R.color.C9);
                } else if (cardStatus == 14) {
                    //放款中
                    tagValue = buildBoldColoredText(tagValue, "放款中", R.color.C9);
                } else if (cardStatus == 13) {
                    //放款失败
                    tagValue = buildBoldColoredText(tagValue, "放款失败", R.color.C9);
                } else if (cardStatus == 101) {
                    //待提现
                    tagValue = buildBoldColoredText(tagValue, "待提现", R.color.C9);
                } else if (cardStatus == 102) {
                    //额度失效
                    tagValue = buildBoldColoredText(tagValue, "额度失效", R.color.C9);
                }
                break;
            case "real_need_pay":
            case "common_money":
                // Both tags share this logic. The scale-1 TextSpec is the final result only for
                // the settled type-0 branch and the last fallback; other branches replace it.
                TextSpec textSpec = new TextSpec();
                tagValue = textSpec;
                textSpec.textScale = 1f;
                // Hidden money takes precedence over every loan type and stage.
                if (AppConfigManager.hideMoney) {
                    tagValue = "****";
                } else {
                    if (netLoanDisPlayVo.getLoanType() == 0 &&
                            netLoanDisPlayVo.getCurrentStage() == -1) {
                        // Missing account or repay info falls back to 0.0 here, unlike the
                        // unguarded reads elsewhere.
                        textSpec.text = MoneyFormatUtil.formatTwoDecimals(netLoanDisPlayVo.getNetLoanAccountInfo() != null
                                && netLoanDisPlayVo.getNetLoanAccountInfo().getCurrentRepayInfo() != null
                                ? netLoanDisPlayVo.getNetLoanAccountInfo().getCurrentRepayInfo().getRepayAmount() : 0.0);
                        textSpec.textScale = 0.4f;
                    } else if (netLoanDisPlayVo.getLoanType() == 2 &&
                            netLoanDisPlayVo.getCurrentStage() == 1) {
                        tagValue = MoneyFormatUtil.formatTwoDecimals(netLoanDisPlayVo.getLoanAmount());

                    } else if (netLoanDisPlayVo.getLoanType() == 4 &&
                            netLoanDisPlayVo.getCurrentStage() == -1) {
                        tagValue = MoneyFormatUtil.formatTwoDecimals(netLoanDisPlayVo.getLoanAmount());
                    } else if (netLoanDisPlayVo.getLoanType() == 4) {
                        // Type 4 handling by stage: stage 3 wraps the remaining amount with a
                        // tappable icon, and stage 12 shows activation progress. In other stages,
                        // withdraw cards show the loan amount and other cards keep the plain
                        // remaining amount.
                        String remainMoney = String.valueOf(netLoanDisPlayVo.getCurrentRemain());
                        tagValue = remainMoney;
                        if (netLoanDisPlayVo.getCurrentStage() == 3) {
                            tagValue = buildAmountWithIcon(netLoanDisPlayVo, remainMoney);
                        } else if (netLoanDisPlayVo.getCurrentStage() == 12) {
                            tagValue = netLoanDisPlayVo.getActivateProgress();
                        } else {
                            if (netLoanDisPlayVo.isWithDrawCard()) {
                                tagValue = String.valueOf(netLoanDisPlayVo.getLoanAmount());
                            }
                        }
                    } else if (netLoanDisPlayVo.getLoanType() == 5) {
                        if (netLoanDisPlayVo.getCurrentStage() == 102) {
                            tagValue = "--";
                        } else if (netLoanDisPlayVo.getCurrentStage() == 12) {
                            tagValue = netLoanDisPlayVo.getActivateProgress();
                        } else {
                            // Type 5 stages other than 102 and 12 use a NumberTextSpec at scale 3
                            // with flags 0. The unit is shown only in stage 4.
                            NumberTextSpec numberTextSpec = new NumberTextSpec();
                            tagValue = numberTextSpec;
                            numberTextSpec.text = MoneyFormatUtil.formatTwoDecimals(netLoanDisPlayVo.getLoanAmount());
                            numberTextSpec.flags = 0;
                            numberTextSpec.hideUnit = netLoanDisPlayVo.getCurrentStage() != 4;
                            numberTextSpec.textScale = 3f;
                        }
                    } else {
                        textSpec.text = netLoanDisPlayVo.getRealNeedPayment();
                    }
                }
                break;
            case "loan_money_desc":
                // Types other than 0, 4 and 5 assign nothing and return null.
                int loanType = netLoanDisPlayVo.getLoanType();
                if (loanType == 0) {
                    if (netLoanDisPlayVo.getCurrentStage() == -1) {
                        tagValue = "贷款金额";
                    } else {
                        tagValue = "待还本息";
                    }
                } else if (loanType == 4) {
                    if (netLoanDisPlayVo.isWithDrawCard()) {
                        tagValue = "";
                    } else {
                        tagValue = "待还本息";
                    }
                } else if (loanType == 5) {
                    tagValue = "";
                }
                break;
            case "common_left_day_tail":
                int currentStage2 = netLoanDisPlayVo.getCurrentStage();
                // Types 1 and 2 have fixed suffixes, and other types except 4 and 5 get the
                // reminder suffix. Types 4 and 5 get the repay-within suffix, colored only when
                // the repay distance is zero.
                if (currentStage2 == 1) {
                    if (1 == netLoanDisPlayVo.getLoanType()) {
                        tagValue = "天已到期";
                    } else if (2 == netLoanDisPlayVo.getLoanType()) {
                        tagValue = "";
                    } else if (4 != netLoanDisPlayVo.getLoanType() && 5 != netLoanDisPlayVo.getLoanType()) {
                        tagValue = "天提醒";
                    } else if (netLoanDisPlayVo.getRepayDayDistance() == 0) {
                        tagValue = colorizeText("天内还款", R.color.C9);
                    } else {
                        tagValue = "天内还款";
                    }
                } else if (currentStage2 == 2) {
                    if (2 == netLoanDisPlayVo.getLoanType() && netLoanDisPlayVo.getInstatllRepayStatus() == 0) {
                        tagValue = "已还清";
                    } else if (4 != netLoanDisPlayVo.getLoanType() && 5 != netLoanDisPlayVo.getLoanType()) {
                        tagValue = "天还款";
                    } else if (netLoanDisPlayVo.getRepayDayDistance() < 0) {
                        // In stage 2, a negative distance for types 4 and 5 yields the clickable
                        // maybe-overdue label rather than a day suffix.
                        tagValue = buildMaybeOverdueText(netLoanDisPlayVo);
                    } else if (netLoanDisPlayVo.getRepayDayDistance() == 0) {
                        tagValue = colorizeText("天内还款", R.color.C9);
                    } else {
                        tagValue = "天内还款";
                    }
                } else if (currentStage2 == 3) {
                    if (4 != netLoanDisPlayVo.getLoanType() && 5 != netLoanDisPlayVo.getLoanType()) {
                        tagValue = "天逾期";
                    } else {
                        // In stage 3, types 4 and 5 get a colored overdue label with no day count;
                        // other types get the day-overdue suffix.
                        tagValue = colorizeText("已逾期", R.color.C9);
                    }
                } else if (currentStage2 == 4) {
                    if (4 == netLoanDisPlayVo.getLoanType()) {
                        tagValue = "还款中";
                    } else if (5 == netLoanDisPlayVo.getLoanType()) {
                        // Type 5 in stage 4 counts days from the start of today to the repay-info
                        // date. A negative count selects the colored overdue suffix, zero the
                        // colored due suffix, and any positive count the plain suffix. Other types
                        // in stage 4, and stages outside 1 to 4, return null.
                        long currentTime = DateUtils.getTodayStartMillis();
                        int day = DateUtils.getDaysBetween(currentTime, netLoanDisPlayVo.getNetLoanAccountInfo()
                                .getCurrentRepayInfo().getRepayDate());
                        if (day < 0) {
                            tagValue = colorizeText("天已逾期", R.color.C9);
                        } else if (day == 0) {
                            tagValue = colorizeText("天还款", R.color.C9);
                        } else {
                            tagValue = "天内还款";
                        }
                    }
                }
                break;
            case "loan_index_message":
                // Type 2 is tested by repay status rather than stage here, and a settled type 4
                // shows a -/- placeholder.
                if (netLoanDisPlayVo.getLoanType() == 2 &&
                        netLoanDisPlayVo.getRepayStatus() == 1) {
                    tagValue = "- -";
                } else if (netLoanDisPlayVo.getLoanType() == 4
                        && netLoanDisPlayVo.getCurrentStage() == -1) {
                    tagValue = "-/-";
                } else if ((netLoanDisPlayVo.getLoanType() == 5
                        && netLoanDisPlayVo.getCurrentStage() != 4
                        && netLoanDisPlayVo.getCurrentStage() != 3)
                        || netLoanDisPlayVo.isWithDrawCard()) {
                    tagValue = "";
                } else {
                    // Builds current/total plus the period suffix by concatenation, e.g. 3/12期.
                    tagValue = netLoanDisPlayVo.getCurrIndex() + "/" + netLoanDisPlayVo.getTotalTerm() + "期";
                }
                break;
            case "loan_surplus_money":
                // Hidden money replaces the whole computation with ****, including the progress
                // and placeholder cases.
                if (!AppConfigManager.hideMoney) {
                    if (netLoanDisPlayVo.getLoanType() == 2 &&
                            netLoanDisPlayVo.getRepayStatus() == 1) {
                        tagValue = NumberFormatUtils.formatMoney(netLoanDisPlayVo.getLoanAmount());
                    } else if (netLoanDisPlayVo.getLoanType() == 4) {
                        if (netLoanDisPlayVo.getCurrentStage() == -1) {
                            tagValue = String.valueOf(netLoanDisPlayVo.getLoanAmount());
                        } else if (netLoanDisPlayVo.getCurrentStage() == 3) {
                            String remainMoney = String.valueOf(netLoanDisPlayVo.getCurrentRemain());
                            tagValue = remainMoney;
                            if (netLoanDisPlayVo.getCurrentStage() == 3) {
                                tagValue = buildAmountWithIcon(netLoanDisPlayVo, remainMoney);
                            }
                        } else if (netLoanDisPlayVo.getCurrentStage() == 12) {
                            tagValue = netLoanDisPlayVo.getActivateProgress();
                        } else {
                            if (netLoanDisPlayVo.isWithDrawCard()) {
                                tagValue = String.valueOf(netLoanDisPlayVo.getLoanAmount());
                            } else {
                                // Unlike common_money, non-withdraw type-4 cards in other stages
                                // explicitly fall back to the remaining amount.
                                tagValue = String.valueOf(netLoanDisPlayVo.getCurrentRemain());
                            }
                        }
                    } else if (netLoanDisPlayVo.getLoanType() == 5) {
                        if (netLoanDisPlayVo.getCurrentStage() == 102) {
                            tagValue = "--";
                        } else if (netLoanDisPlayVo.getCurrentStage() == 12) {
                            tagValue = netLoanDisPlayVo.getActivateProgress();
                        } else {
                            // Type 5 uses formatMoney here, whereas common_money uses
                            // formatTwoDecimals for the same amount.
                            tagValue = NumberFormatUtils.formatMoney(netLoanDisPlayVo.getLoanAmount());
                        }
                    } else {
                        tagValue = netLoanDisPlayVo.getRealNeedPayment();
                    }
                } else {
                    tagValue = "****";
                }
                break;
            case "loan_surplus_money_desc":
                // These labels pair with loan_surplus_money: each branch names what that tag shows
                // for the same type and stage. For example, type 4 in stage 12 gets the progress
                // label beside the activation progress.
                if (netLoanDisPlayVo.getLoanType() == 2 &&
                        netLoanDisPlayVo.getRepayStatus() == 1) {
                    tagValue = "贷款金额";
                } else if (netLoanDisPlayVo.getLoanType() == 4) {
                    if (netLoanDisPlayVo.getCurrentStage() == -1) {
                        tagValue = "贷款金额";
                    } else if (netLoanDisPlayVo.getCurrentStage() == 12) {
                        tagValue = "申请进度";
                    } else if (netLoanDisPlayVo.isWithDrawCard()) {
                        if (netLoanDisPlayVo.getCurrentStage() == 6) {
                            tagValue = "可借额度";
                        } else {
                            tagValue = "提现金额";
                        }
                    } else {
                        // Non-withdraw type-4 cards outside stages -1 and 12 show the period ratio
                        // in place of a label.
                        tagValue = netLoanDisPlayVo.getCurrIndex() + "/" + netLoanDisPlayVo.getTotalTerm() + "期";
                    }
                } else if (netLoanDisPlayVo.getLoanType() == 5) {
                    if (netLoanDisPlayVo.getCurrentStage() == 4 || netLoanDisPlayVo.getCurrentStage() == 3) {
                        tagValue = "本期应还";
                    } else if (netLoanDisPlayVo.getCurrentStage() == 101
                            || netLoanDisPlayVo.getCurrentStage() == 102) {
                        tagValue = "可借额度";
                    } else if (netLoanDisPlayVo.getCurrentStage() == 12) {
                        tagValue = "申请进度";
                    } else {
                        tagValue = "提现金额";
                    }
                } else {
                    // Every other loan type gets the generic payable label.
                    tagValue = "应还";
                }
                break;
        }
        return tagValue;
    }

    /**
     * Wraps the value in an HTML font tag using the skin's positive color, or the given color
     * resource when the skin reports -99999. In a dark skin the value comes back unchanged, so
     * callers may receive either the original object or a Spanned.
     */
    public Object colorizeText(Object object, int resId) {
        if (skinInfo == null) {
            skinInfo = SkinEngine.getInstance().getCurrentSkin();
        }

        // 暂时先处理日间模式
        if (!skinInfo.isDark()) {
            int color = skinInfo.getPositiveTextColorB();
            if (color == -99999) {
                color = AppContextHolder.appContext.getResources().getColor(resId);
            }
            // The value is concatenated into the pattern itself, and the hex color is the only %s
            // argument.
            object = Html.fromHtml(String.format("<font color='%s'>" + object + "</font>",
                    ColorUtils.toHexColor(color)));
        }

        return object;
    }

    /**
     * Counts days from the start of today to the repay-info date, caps the count at 99 and colors
     * non-positive results. A count of 0 gives a colored 今, -4 gives colored text for 4 days, and
     * 5 stays plain. Needs the account and its current repay info to be present.
     */
    public final Object getRemainDaysText(NetLoanDisPlayVo displayVo) {
        Object remainDaysText;
        long currentTime = DateUtils.getTodayStartMillis();
        int day = DateUtils.getDaysBetween(currentTime,
                displayVo.getNetLoanAccountInfo().getCurrentRepayInfo().getRepayDate());
        if (day > 99) {
            day = 99;
        }
        if (day == 0) {
            remainDaysText = colorizeText("今", R.color.C9);
        } else if (day < 0) {
            remainDaysText = colorizeText(DayTextFormatter.format(false, Math.abs(day)), R.color.C9);
        } else {
            remainDaysText = DayTextFormatter.format(false, day);
        }
        return remainDaysText;
    }

    /**
     * In a light skin, returns newString as a bold, colored SpannableString; in a dark skin,
     * returns displayTagValue unchanged. isJinNang is the fallback color resource used when the
     * skin color is -99999. skinInfo is read without a null check, so this depends on
     * getStatusDisplayValue having set it.
     */
    public final Object buildBoldColoredText(Object displayTagValue, String newString, int isJinNang) {
        // 暂时不处理夜间模式
        if (!skinInfo.isDark()) {

            int hintTextColor = skinInfo.getPositiveTextColorB();
            if (hintTextColor == -99999) {
                hintTextColor = AppContextHolder.appContext.getResources().getColor(isJinNang);
            }

            SpannableString boldPeriodSpan = new SpannableString(newString);

            // Both spans cover the whole string with exclusive bounds, so text inserted later at
            // either edge is not styled.
            boldPeriodSpan.setSpan(new StyleSpan(Typeface.BOLD), 0
                    , newString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            boldPeriodSpan.setSpan(new ForegroundColorSpan(hintTextColor), 0, newString.length()
                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            displayTagValue = boldPeriodSpan;
        }
        return displayTagValue;
    }

    /**
     * Builds the bold maybe-overdue label with a tinted question icon in every skin, unlike
     * buildBoldColoredText which skips dark skins. Tapping the icon opens the overdue tip for this
     * display object.
     */
    public final Object buildMaybeOverdueText(NetLoanDisPlayVo displayVo) {
        if (skinInfo == null) {
            skinInfo = SkinEngine.getInstance().getCurrentSkin();
        }

        int hintTextColor = skinInfo.getPositiveTextColorB();
        if (hintTextColor == -99999) {
            hintTextColor = AppContextHolder.appContext.getResources().getColor(R.color.C9);
        }

        String maybeOverdueText = "可能逾期";

        SpannableString boldPeriodSpan = new SpannableString(maybeOverdueText);

        boldPeriodSpan.setSpan(new StyleSpan(Typeface.BOLD), 0
                , maybeOverdueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        boldPeriodSpan.setSpan(new ForegroundColorSpan(hintTextColor), 0
                , maybeOverdueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        IconTextSpec clickableIconSpan = new IconTextSpec();

        // The icon is tinted with the skin's main text color and wrapped before its bounds are
        // set.
        Drawable drawable = UrlResolver.getTintedDrawable(AppContextHolder.getContext(),
                R.drawable.overdue_question, skinInfo.getMainTextColor());
        drawable = UrlResolver.wrap(drawable);
        clickableIconSpan.setIcon(drawable);
        // A drawable draws at the size of its bounds, so this fixes the icon at 12dp square.
        drawable.setBounds(0, 0, DimensionUtil.dipToPx(AppContextHolder.getContext(), 12),
                DimensionUtil.dipToPx(AppContextHolder.getContext(), 12));

        clickableIconSpan.text = boldPeriodSpan;

        // The listener captures displayVo, so the dialog and its tracking events refer to this
        // card's bank.
        clickableIconSpan.clickListener = v -> showOverdueTip(displayVo, v);

        return clickableIconSpan;
    }

    /**
     * Reports the tap, shows a confirm dialog over the current activity whose buttons lead to
     * onRefreshClick and onRefreshCancelClick, then reports the popup view. Every event carries
     * the bank code looked up from the bank name.
     */
    public static void showOverdueTip(NetLoanDisPlayVo displayVo, View view) {
        EventTracker.start("homePage_ruidai_statusQuestion")
                .put(BankNameHelper.getBankCodeByBankName(displayVo.getBankName())).report();

        DialogUtils3.showTwoButtonDialog(ActivityMonitor.getCurrentActivity(), "温馨提示", "由于账单数据不全，可能误判逾期，请刷新账单，查看最新还款记录”", "去刷新"
                , (dialog1, which) -> onRefreshClick(displayVo, dialog1, which), "取消", (dialog, which) ->
                        onRefreshCancelClick(displayVo, dialog, which));
        EventTracker.startView("statusQuestion_pop")
                .put(BankNameHelper.getBankCodeByBankName(displayVo.getBankName())).report();
    }

    /**
     * Only reports the cancel choice with the bank code.
     */
    public static void onRefreshCancelClick(NetLoanDisPlayVo displayVo, DialogInterface dialog, int which) {
        EventTracker.start("statusQuestion_pop_cancel")
                .put(BankNameHelper.getBankCodeByBankName(displayVo.getBankName())).report();
    }

    /**
     * Reports the refresh choice, then hands the sync to TaskScheduler instead of running it
     * inside the dialog callback.
     */
    public static void onRefreshClick(NetLoanDisPlayVo displayVo, DialogInterface dialog, int which) {
        EventTracker.start("statusQuestion_pop_refresh")
                .put(BankNameHelper.getBankCodeByBankName(displayVo.getBankName())).report();
        TaskScheduler.execute(() -> refreshBillData());
    }

    /**
     * Starts the sync through the lazily obtained service instance.
     */
    public static void refreshBillData() {
        SuiXinLoanService.Companion.getLazyInstance().startSyncIfEnabled();
    }

    /**
     * Pairs the amount text with the same tinted question icon used for the overdue label; tapping
     * it opens the bill tip.
     */
    public final Object buildAmountWithIcon(NetLoanDisPlayVo displayVo, String amount) {

        if (skinInfo == null) {
            skinInfo = SkinEngine.getInstance().getCurrentSkin();
        }

        SpannableString maybeOverdueT = new SpannableString(amount);
        maybeOverdueT.setSpan(null, 0, amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Drawable drawable = UrlResolver.getTintedDrawable(AppContextHolder.getContext(),
                R.drawable.overdue_question, skinInfo.getMainTextColor());
        drawable = UrlResolver.wrap(drawable);

        IconTextSpec clickableIconSpan = new IconTextSpec();

        clickableIconSpan.setIcon(drawable);
        // Bounds from -3.5dp to 7.5dp give a 12dp wide, 11dp tall icon whose top sits 3.5dp above
        // its origin, unlike the 12dp square in buildMaybeOverdueText.
        drawable.setBounds(0, -DimensionUtil.dipToPx(AppContextHolder.getContext(), 3.5)
                , DimensionUtil.dipToPx(AppContextHolder.getContext(), 12)
                , DimensionUtil.dipToPx(AppContextHolder.getContext(), 7.5));

        clickableIconSpan.text = maybeOverdueT;
        clickableIconSpan.clickListener = v -> showBillQuestionTip(displayVo, v);

        return clickableIconSpan;
    }

    /**
     * Shows the dialog first and reports the tap and view events afterwards, whereas
     * showOverdueTip reports the tap before showing its dialog.
     */
    public static void showBillQuestionTip(NetLoanDisPlayVo displayVo, View v) {

        DialogUtils3.showTwoButtonDialog(ActivityMonitor.getCurrentActivity()
                , "温馨提示", "逾期后，账单金额每天递增，详细账单请查看瑞贷产品详情", "去查看"
                , (dialog, which) -> onSeeMoreClick(displayVo, dialog, which)
                , "取消", (dialog, which) -> onBillCancelClick(displayVo, dialog, which));
        EventTracker.start("homePage_ruidai_billQuestion")
                .put(BankNameHelper.getBankCodeByBankName(displayVo.getBankName())).report();
        EventTracker.startView("billQuestion_pop")
                .put(BankNameHelper.getBankCodeByBankName(displayVo.getBankName())).report();
    }

    /**
     * Only reports the cancel choice with the bank code.
     */
    public static void onBillCancelClick(NetLoanDisPlayVo displayVo, DialogInterface dialog, int which) {
        EventTracker.start("billQuestion_pop_cancel")
                .put(BankNameHelper.getBankCodeByBankName(displayVo.getBankName())).report();
    }

    /**
     * Routes to the card's order URL using the bill page's activity, then reports the choice.
     */
    public static void onSeeMoreClick(NetLoanDisPlayVo displayVo, DialogInterface dialog, int which) {
        RouterHelper.routeUrl(BillPageDelegate.getInstance().getActivity(), displayVo.getOrderUrl());
        EventTracker.start("billQuestion_pop_seeMore")
                .put(BankNameHelper.getBankCodeByBankName(displayVo.getBankName())).report();
    }
}
