// Stand-in for the Yandex.Money SDK for Java (not served by the registry): ExternalCard, a saved bank card as a money source.
package com.yandex.money.api.model;

public class ExternalCard {

    public final CardBrand type;
    /** The masked card number. */
    public final String panFragment;
    public final String fundingSourceType;
    /** The token that pays with this card again. */
    public final String moneySourceToken;

    ExternalCard(Builder builder) {
        type = builder.type;
        panFragment = builder.panFragment;
        fundingSourceType = builder.fundingSourceType;
        moneySourceToken = builder.moneySourceToken;
    }

    public static class Builder {
        private CardBrand type;
        private String panFragment;
        private String fundingSourceType;
        private String moneySourceToken;

        public Builder setType(CardBrand type) {
            this.type = type;
            return this;
        }

        public Builder setPanFragment(String panFragment) {
            this.panFragment = panFragment;
            return this;
        }

        public Builder setFundingSourceType(String fundingSourceType) {
            this.fundingSourceType = fundingSourceType;
            return this;
        }

        public Builder setMoneySourceToken(String moneySourceToken) {
            this.moneySourceToken = moneySourceToken;
            return this;
        }

        public ExternalCard create() {
            return new ExternalCard(this);
        }
    }
}
