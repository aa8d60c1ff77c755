/*
 * Turns the "childrenCells" array of a JSON object into a list of child cells for a composite
 * cell. parseWith passes the array to parseComponent, which builds one cell per entry through
 * createCell and then keeps only the cells that the MVHelper accepts as valid. Every created cell
 * is given this cell's serviceManager, which is read at parse time.
 */
package com.jallevel.tangramlibrary.model

import android.view.View
import com.tmall.wireless.tangram.MVHelper
import com.tmall.wireless.tangram.core.service.ServiceManager
import com.tmall.wireless.tangram.dataparser.concrete.BaseCellBinderResolver
import com.tmall.wireless.tangram.structure.BaseCell
import com.tmall.wireless.tangram.util.Utils
import org.json.JSONArray
import org.json.JSONObject

class CustomParentCell : BaseCell<View>(){
    /**
     * Null until parseWith runs. After parsing it is a list, which is empty when the array is
     * missing.
     */
    var childrenCells: List<BaseCell<*>>? = null


    override fun parseWith(data: JSONObject, resolver: MVHelper) {
        // A missing key, or one that is not an array, gives no children.
        val cellsDatas = data.optJSONArray("childrenCells")
        childrenCells = parseComponent(cellsDatas, resolver)
    }

    /**
     * Entries that are not objects map to null, and createCell returns null for them, so they are
     * dropped. For example, three entries with one non-object and one invalid cell yield one cell.
     */
    private fun parseComponent(data: JSONArray?, cellResolver: MVHelper): List<BaseCell<*>> {

        if(data == null){
            return ArrayList<BaseCell<*>>()
        }
        val componentList: MutableList<BaseCell<*>> = ArrayList(data.length())
        val jsonObjectList =
            (0 until data.length()).map { i -> data.optJSONObject(i) }
        val cellList = arrayListOf<BaseCell<*>>()
        jsonObjectList.forEach {
            val cell = createCell(cellResolver, it, serviceManager)
            cell?.let {
                cellList.add(cell)
            }
        }
        // Validity is checked in a second pass, only after every cell has been built.
        cellList.forEach {
            if (cellResolver.isValid(it, serviceManager)) {
                componentList.add(it)
            }
        }
        return componentList
    }

    /**
     * Returns null for a null object, for a non-card type with no view class that the binder
     * resolver does not know, or when reflective instantiation fails.
     */
    private fun createCell(
        resolver: MVHelper,
        cellData: JSONObject?,
        serviceManager: ServiceManager?
    ): BaseCell<*>? {
        if (cellData != null) {
            val type = cellData.optString("type")
            // no view class registered and not a card: only types known to the binder resolver are created
            if (resolver.resolver().getViewClass(type) == null
                && !Utils.isCard(cellData)
            ) {
                val binderResolver = serviceManager?.getService(BaseCellBinderResolver::class.java)
                if (binderResolver != null && binderResolver.has(type)) {
                    val cell = BaseCell<View>(type)
                    cell.serviceManager = serviceManager
                    resolver.parseCell(cell, cellData)
                    cell.setStringType(type)
                    return cell
                }
                return null
            }
            val cell: BaseCell<*>?
            if (resolver.resolver().isCompatibleType(type)) {
                cell = Utils.newInstance(
                    resolver.resolver().getCellClass(type) as Class<BaseCell<*>?>
                )
                if (null == cell) {
                    return null
                }
                cell.serviceManager = serviceManager
            } else {
                // when type is not compatible type
                cell = BaseCell<View>(type)
                cell.serviceManager = serviceManager
            }
            resolver.parseCell(cell, cellData)
            cell.setStringType(type)
            return cell
        }
        return null
    }

}
