package unnamed;

import static org.junit.Assert.assertEquals;

import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.beltezo.core.vo.RemindCardAccountVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home cards' value providers, as CardPresenterFactory hands them to a card's components. */
@RunWith(RobolectricTestRunner.class)
public class CardValueProvidersTest {

    private static String value(Object card, String key) {
        CardTheme theme = (CardTheme) CardPresenterFactory.getInstance()
                .getPresenter(((com.beltezo.core.vo.CardAccountDisplayVo) card).getName());
        Object v = theme.getValue((ValueSource) card, key, null);
        return String.valueOf(v instanceof TextSpec ? ((TextSpec) v).text : v);
    }

    /** A credit card's texts before its bill is set (a bill period's texts: ActivityCardStyleVirtualViewTest). */
    @Test
    public void creditCardTextsFollowItsStage() {
        CreditCardDisplayAccountVo card = new CreditCardDisplayAccountVo();
        card.setBankName("招商银行");
        card.setLastNum("4321");
        card.setCreateTime(DateUtils.now());
        card.setCurrentStage(0);
        assertEquals("--", value(card, "common_money"));
        assertEquals("应还", value(card, "card_repay_action_info"));
        assertEquals("信息待设置", value(card, "common_center_txt"));
        card.setCreateTime(DateUtils.now() - 40 * DateUtils.DAY_MILLIS);
        assertEquals("账单待更新", value(card, "common_center_txt"));
    }

    /** A reminder's amount shrinks once repaid; the custom type shows its holder's name. */
    @Test
    public void remindCardTexts() {
        RemindCardAccountVo card = new RemindCardAccountVo();
        card.setRealNeedPayment("300.00");
        card.setRepayStatus(1);
        TextSpec money = (TextSpec) CardThemeManager.getInstance().getTheme(card.getName())
                .getValue(card, "common_money", null);
        assertEquals("300.00", money.text.toString());
        assertEquals(0.5f, money.textScale, 0f);
        assertEquals("应还", value(card, "card_repay_action_info"));
        card.setRemindTypeName("自定义");
        card.setRemindHolderName("房租");
        assertEquals("房租", value(card, "short_bank_name"));
    }
}
