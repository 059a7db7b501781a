/*
 * Shows a list of bonus levels supplied by a presenter, with a blocking progress dialog while
 * loading. onCreateView inflates and binds the view, then attaches itself to the presenter. The
 * presenter then pushes results back through showBonusLevels, showProgress, hideProgress and
 * close. onDestroyView detaches the presenter and dismisses any open dialog.
 */
package com.galmevio.shifu.view.fragment.impl

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.entities.BonusLevel
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IBonusLevelsPresenter
import com.galmevio.shifu.presenter.contracts.BonusLevelsContract
import com.galmevio.shifu.view.adapter.adapters.BonusLevelsAdapter

class BonusLevelsFragment : Fragment(), BonusLevelsContract {

    //<editor-fold desc="Переменные">
    @BindView(R.id.recycler_view)
    lateinit var itemsContainer: RecyclerView

    private lateinit var ctx: Context
    private var progressDialog: ProgressDialog? = null

    /**
     * Resolved from the Kodein container when the fragment object is constructed, before any view
     * exists.
     */
    private val presenter: IBonusLevelsPresenter = KodeinX.kodein.instance()
    //</editor-fold>

    //<editor-fold desc="Настройка вью">
    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, bundle: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_bonus_levels, null, false)
        ButterKnife.bind(this, v)

        // Kept for showProgress, which builds its dialog from this context; calling showProgress
        // before onCreateView would hit an uninitialised lateinit.
        ctx = v!!.context

        // Bound only after ButterKnife and ctx are set, so a presenter that reacts at once finds
        // itemsContainer and ctx ready.
        presenter.bindView(this)

        return v
    }


    override fun onDestroyView() {
        super.onDestroyView()
        presenter.unbindView()
        hideProgress()
    }
    //</editor-fold>

    //<editor-fold desc="Интерфейс">
    override fun close() {
        activity?.onBackPressed()
    }

    override fun showBonusLevels(bonusLevels: List<BonusLevel>) {
        val context = itemsContainer.context
        itemsContainer.layoutManager = LinearLayoutManager(context)
        itemsContainer.adapter = BonusLevelsAdapter(bonusLevels)
    }

    override fun showProgress() {
        // The null check stops repeated calls from stacking dialogs; hideProgress resets the field
        // so the next call builds a new one.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(ctx)
            progressDialog?.setTitle(R.string.please_wait)
            progressDialog?.setMessage(ctx.getString(R.string.loadings))
            progressDialog?.setCancelable(false)
            progressDialog?.show()
        }
    }

    override fun hideProgress() {
        progressDialog?.cancel()
        progressDialog = null
    }
    //</editor-fold>
    //<editor-fold desc="Листенеры">
    @OnClick(R.id.buttonBack)
    fun onBtnBack() {
        presenter.onBtnCloseClick()
    }
    //</editor-fold>
}
