package com.jallevel.tangramlibrary

import android.app.Activity
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.tmall.wireless.tangram.TangramBuilder
import com.tmall.wireless.tangram.TangramEngine
import com.tmall.wireless.tangram.structure.BaseCell
import com.tmall.wireless.tangram.support.SimpleClickSupport
import com.tmall.wireless.tangram.util.IInnerImageSetter
import org.json.JSONArray
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.WeakHashMap

/**
 * A page as an app shows it: TangramBuilder.init, TangramHelper's builder, an engine bound to a
 * RecyclerView that fills an Activity, the page JSON set and laid out.
 */
class Page(json: String) {
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val recyclerView = RecyclerView(activity)
    val engine: TangramEngine
    val clicked = mutableListOf<BaseCell<*>>()

    init {
        TangramBuilder.init(activity, ImageSetter, ImageView::class.java)
        engine = TangramHelper.getTangramBuilder(activity).build()
        engine.register(SimpleClickSupport::class.java, object : SimpleClickSupport() {
            override fun defaultClick(targetView: View?, cell: BaseCell<*>, eventType: Int) {
                clicked += cell
            }
        })
        activity.setContentView(recyclerView)
        engine.bindView(recyclerView)
        engine.setData(JSONArray(json))
        layout()
    }

    fun layout() = shadowOf(Looper.getMainLooper()).idle()

    inline fun <reified V : View> views(): List<V> = descendants(recyclerView).filterIsInstance<V>()

    fun descendants(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { descendants(group.getChildAt(it)) } } ?: emptyList())

    /** Records the URL each image view was last given, as an app's image loader would load it. */
    object ImageSetter : IInnerImageSetter {
        val urls = WeakHashMap<ImageView, String?>()
        override fun <IMAGE : ImageView> doLoadImageUrl(view: IMAGE, url: String?) {
            urls[view] = url
        }
    }
}
