// Stand-in for the myPOS Smart SDK's payment request, which no registry serves: only the builder
// members that the app calls.
package com.mypos.smartsdk;

public class MyPOSPayment {
    private final double productAmount;
    private final Currency currency;

    private MyPOSPayment(Builder builder) {
        productAmount = builder.productAmount;
        currency = builder.currency;
    }

    public static Builder builder() {
        return new Builder();
    }

    public double getProductAmount() {
        return productAmount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public static class Builder {
        private double productAmount;
        private Currency currency;

        public Builder productAmount(double productAmount) {
            this.productAmount = productAmount;
            return this;
        }

        public Builder currency(Currency currency) {
            this.currency = currency;
            return this;
        }

        public MyPOSPayment build() {
            return new MyPOSPayment(this);
        }
    }
}
