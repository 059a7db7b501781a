// Stand-in for the Fondy (cloudipsp) Android SDK (not served by the registry): Card, the card details a payment is made with.
package com.cloudipsp.android;

public class Card {

    final String number;
    final int month;
    final int year;
    final String cvv;

    Card(String number, int month, int year, String cvv) {
        this.number = number;
        this.month = month;
        this.year = year;
        this.cvv = cvv;
    }
}
