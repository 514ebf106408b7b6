package com.fendadex.think.mainpage.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendadex.think.mainpage.R
import com.fendadex.obberen.pad.bean.SelectClassBean

/**
 * 选择年级：幼儿园三个班一行、小学三个年级一行（每行四格，第四格留空），点中一项回调后关闭。
 */
class SelectClassDialog : DialogFragment() {

    private var mCurrentClass = 0
    private var mListener: ((RecyclerView?, View?, SelectClassBean?) -> Unit)? = null

    fun setCurrentClass(currentClass: Int) {
        mCurrentClass = currentClass
    }

    fun setOnItemClickListener(listener: (RecyclerView?, View?, SelectClassBean?) -> Unit) {
        mListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_select_class, container, false)
        val list = view.findViewById<RecyclerView>(R.id.rv_list)
        list.layoutManager = GridLayoutManager(requireContext(), 4)
        val adapter = SelectClassAdapter(requireContext())
        val data = ArrayList<SelectClassBean>()
        for (classNum in 1..6) {
            if (classNum == 4) {
                // 第四格占位，不显示
                data.add(SelectClassBean("", 0))
            }
            data.add(createAttendClassBean(classNum).also { it.isSelected = classNum == mCurrentClass })
        }
        adapter.setOnItemClickListener { recyclerView, itemView, position ->
            if (position != 3) {
                mListener?.invoke(recyclerView, itemView, adapter.getItem(position))
                dismissAllowingStateLoss()
            }
        }
        list.adapter = adapter
        adapter.setData(data)
        return view
    }

    companion object {
        /** 年级代码 1..6 对应的年级；其它代码为“未填写年级”。 */
        @JvmStatic
        fun createAttendClassBean(attendClass: Int): SelectClassBean {
            val title = when (attendClass) {
                1 -> "幼儿园小班"
                2 -> "幼儿园中班"
                3 -> "幼儿园大班"
                4 -> "小学一年级"
                5 -> "小学二年级"
                6 -> "小学三年级"
                else -> "未填写年级"
            }
            return SelectClassBean(title, attendClass)
        }
    }
}
