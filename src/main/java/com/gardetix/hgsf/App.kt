/*
 * Activates the Yandex Metrica analytics SDK with API_KEY once per process, before any activity of
 * the app is created.
 */
package com.gardetix.hgsf

import android.app.Application
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        YandexMetrica.activate(this, YandexMetricaConfig.newConfigBuilder(API_KEY).build())
    }
}
