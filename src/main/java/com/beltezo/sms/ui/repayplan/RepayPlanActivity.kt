package com.beltezo.sms.ui.repayplan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavAction
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.beltezo.sms.pro.huawei.R
import com.fenritra.base.ui.base.BaseActivity

/**
 * The repay plan: a calendar of the repay days of the user's cards, loans and bill reminders and
 * the entries due in the selected days (CalendarBillFragment, the start of its navigation graph),
 * and the monthly repay budget page it leads to (SettingRepayBudgetFragment).
 * Its fragments share one RepayPlanViewModel.
 */
class RepayPlanActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_repay_plan)
        val host = supportFragmentManager.findFragmentById(R.id.repay_plan_nav_host) as? NavHostFragment
            ?: NavHostFragment().also {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.repay_plan_nav_host, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }
        val controller = host.navController
        val graph = NavGraph(controller.navigatorProvider.getNavigator(NavGraphNavigator::class.java))
        graph.id = R.id.repay_plan_graph
        val calendar = controller.navigatorProvider.getNavigator(FragmentNavigator::class.java).createDestination()
        calendar.id = R.id.calendarBillFragment
        calendar.setClassName(CALENDAR_BILL_FRAGMENT)
        val budget = controller.navigatorProvider.getNavigator(FragmentNavigator::class.java).createDestination()
        budget.id = R.id.settingRepayBudgetFragment
        budget.setClassName(SETTING_REPAY_BUDGET_FRAGMENT)
        calendar.putAction(R.id.action_to_setting_repay_budget, NavAction(budget.id))
        graph.addDestination(calendar)
        graph.addDestination(budget)
        graph.setStartDestination(calendar.id)
        controller.graph = graph
    }

    companion object {
        /** The graph's start: the calendar with the entries due (by class name, as a navigation graph names it). */
        private const val CALENDAR_BILL_FRAGMENT = "com.beltezo.sms.ui.repayplan.fragment.CalendarBillFragment"

        /** The monthly repay budget page (`action_to_setting_repay_budget` from the calendar). */
        private const val SETTING_REPAY_BUDGET_FRAGMENT = "com.beltezo.sms.ui.repayplan.fragment.SettingRepayBudgetFragment"

        /** Opens the repay plan (from any context). */
        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, RepayPlanActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(activity: Activity) {
            launch(activity)
        }

        /** The screen the user-centre login returns to (by class name) once signed in. */
        @JvmStatic
        fun getBackClassName(context: Context): String = RepayPlanActivity::class.java.name
    }
}
