package com.ixdazo.meat.viewmodel

import d.a.d_2
import d.n.b0
import d.n.s

/**
 * 验证码发送倒数计时
 */
class SendIdentifyingCodeCountDownViewModel : b0() {
    val timer: s<Int> = s<Int>().apply{
        j(60)
    }
    val bStart : s<Boolean> = s<Boolean>().apply{
        j(false)
    }

    fun start() {
        d.x.s.t0(d_2.S(this)) {
            bStart.j(true)
            // The loop counts down to 0 from the current timer value. stop resets the timer to 60.
            while (timer.d()!! > 0) {
                d.x.s.u(1000L)
                timer.j(timer.d()!! - 1)
            }
            bStart.j(false)
        }
    }
    fun stop() {
        bStart.j(false)
        timer.j(60)
    }
}
