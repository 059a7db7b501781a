package com.galmevio.shifu.view.utils;

import android.content.Context;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.R;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;

/**
 * Builds the text of an order comment for iiko: one line per basket product ("name x amount")
 * followed by the number of sticks.
 */
public class GenerateCommentsToIiko {

    private static GenerateCommentsToIiko sInstance;

    public static GenerateCommentsToIiko getInstance() {
        if (sInstance == null) {
            sInstance = new GenerateCommentsToIiko();
        }
        return sInstance;
    }

    public String getCommentTest(Context context, String countSticks) {
        BasketUseCase basketUseCase = KodeinX.kodein.Instance(TypesKt.TT(BasketUseCase.class), null);
        StringBuilder comment = new StringBuilder();
        for (Product product : basketUseCase.getProductList()) {
            comment.append(product.getName()).append(" x ").append(product.getAmount()).append("\n");
        }
        comment.append(context.getString(R.string.count_sticks)).append(" ").append(countSticks);
        return comment.toString();
    }
}
