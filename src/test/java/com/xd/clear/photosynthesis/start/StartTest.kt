/*
 * Drives the app under Robolectric from the splash screen to the main screen and checks the bottom
 * tabs. The first test needs consent to be unrecorded when it starts. It accepts the agreement in
 * the splash's latest dialog, builds MainActivityMR from the intent the splash fired, and clicks
 * each tab in turn. The second test recreates the main screen between two tab clicks to check that
 * restored fragments are not duplicated.
 */
package com.xd.clear.photosynthesis.start

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.xd.clear.photosynthesis.AppTest
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.global.MRConfig
import com.xd.clear.photosynthesis.ui.MainActivityMR
import com.xd.clear.photosynthesis.ui.home.HomeFragmentFF
import com.xd.clear.photosynthesis.ui.home.LoseWeightFragmentFF
import com.xd.clear.photosynthesis.ui.mulcall.MulCallFragment
import com.xd.clear.photosynthesis.ui.phonecool.WCPhoneCoolingFragment
import com.xd.clear.photosynthesis.ui.richeng.ScheduleFragmentMR
import com.xd.clear.photosynthesis.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class StartTest : AppTest() {

    @Test
    fun startAcceptAgreementThenEachTabOpensItsFragment() {
        assertFalse(MRConfig.isAgree())
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_agree).performClick()
        assertTrue(MRConfig.isAgree())
        idleFor(3000)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivityMR::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        // Passing the splash's intent builds the main screen as the splash launched it, extras
        // included.
        val main = Robolectric.buildActivity(MainActivityMR::class.java, next).setup().get()
        val tabs = listOf(
            R.id.ll_one to HomeFragmentFF::class.java,
            R.id.ll_two to LoseWeightFragmentFF::class.java,
            R.id.ll_three to WCPhoneCoolingFragment::class.java,
            R.id.ll_four to MulCallFragment::class.java,
            R.id.ll_five to ScheduleFragmentMR::class.java,
        )
        for ((tab, fragmentClass) in tabs) {
            main.findViewById<android.view.View>(tab).performClick()
            idleFor(100)
            // Fragments of tabs clicked earlier can stay in the manager, so only the visible ones
            // are compared. The list equality also fails if two fragments are visible at once.
            val shown: List<Fragment> = main.supportFragmentManager.fragments.filter { it.isVisible }
            assertEquals(listOf(fragmentClass), shown.map { it.javaClass })
        }
    }

    @Test
    fun recreatedMainScreenKeepsOneFragmentPerTab() {
        val c = Robolectric.buildActivity(MainActivityMR::class.java).setup()
        c.get().click(R.id.ll_five)
        c.recreate()
        c.get().click(R.id.ll_two)
        val fragments = c.get().supportFragmentManager.fragments
        // The HomeFragmentFF restored after recreate must be the only one. A count of 2 would show
        // that the rebuilt activity added its own home fragment beside the restored one.
        assertEquals(1, fragments.count { it is HomeFragmentFF })
        assertEquals(listOf(LoseWeightFragmentFF::class.java), fragments.filter { it.isVisible }.map { it.javaClass })
        c.pause().stop().destroy()
    }
}
