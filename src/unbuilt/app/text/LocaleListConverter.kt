/*
 * Turns a locale list into the object m_2.i returns, built from an array of each element's a.a
 * value.
 */
package app.text

import n0.c_2
import n1.m_2
import o0.a_2
import java.util.Arrays

internal object LocaleListConverter{
    fun applyTextLocales(textPaint: a_2, localeList: c_2){
        throw NullPointerException()
    }

    fun toLocales(localeList: c_2): Any{
        val locales = localeList.map { it.a.a }.toTypedArray()
        return m_2.i(m_2.h(Arrays.copyOf(locales, locales.size)))
    }

}
