/*
 * Checks the sale screen on a fresh activity per test, through key labels only: the launcher
 * target, how keys edit and compute the display, how menu items and percentages add to the amount
 * and to orderItems, and how MenuClass.parseMenu treats missing keys.
 */
package com.Pririro.FC_Terminal;

import static com.Pririro.FC_Terminal.SaleScreen.press;
import static com.Pririro.FC_Terminal.SaleScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaleScreenTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = SaleScreen.start();
    }

    private String display() {
        return text(activity, R.id.displayEditText);
    }

    @Test
    public void launcherOpensTheSaleScreen() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("", display());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Nums_rows).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.Menu_rows).getVisibility());
    }

    @Test
    public void keysComputeLeftToRight() {
        press(activity, "1", "2", ".", "5", "+", "7");
        assertEquals("12.5 + 7", display());
        press(activity, "=");
        assertEquals("19.50", display());
        // 2 + 3 gives 5, then x 4 gives 20, so operators apply in the order typed, not by
        // precedence.
        press(activity, "C", "2", "+", "3", "x", "4", "=");
        assertEquals("20.00", display());
        // C was not pressed, so 20.00 ÷ 0 is tried.
        press(activity, "÷", "0", "=");
        assertEquals("Error: Division by zero", display());
        // The message is no number: an expression built on it is dropped.
        press(activity, "+", "3", "=");
        assertEquals("", display());
    }

    @Test
    public void keysEditTheEntry() {
        // DEL drops the 3, and +/- turns 12 into -12.
        press(activity, "1", "2", "3", "DEL", "+/-");
        assertEquals("-12", display());
        // A second "+" adds no second operator.
        press(activity, "+", "+", "4");
        assertEquals("-12 + 4", display());
        // The first DEL removes the 4 and the second removes the operator with its spaces.
        press(activity, "DEL", "DEL");
        assertEquals("-12", display());
        press(activity, "C");
        assertEquals("", display());
    }

    @Test
    public void newSaleEmptiesTheDisplayAndTheOrder() {
        // Beer puts 5.50 on the display, and the numpad keys then build on it.
        press(activity, "Menu", "Beer", "Numpad", "+", "3");
        assertEquals("5.50 + 3", display());
        press(activity, "New sale");
        assertEquals("", display());
        assertEquals(0, activity.orderItems.length());
        press(activity, "4");
        assertEquals("4", display());
    }

    @Test
    public void menuItemsGoIntoTheAmountAndTheOrder() throws JSONException {
        press(activity, "Menu");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Menu_rows).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.Nums_rows).getVisibility());
        // Two Beers give 11.00, and the order keeps one row with qty 2 instead of two rows.
        press(activity, "Beer", "Beer");
        assertEquals("11.00", display());
        // 10% of 11.00 adds 1.10, giving 12.10.
        press(activity, "Service 10%");
        assertEquals("12.10", display());
        // 20% of 12.10 is 2.42, taken off to give 9.68; its row keeps the negative price.
        press(activity, "Staff discount 20%");
        assertEquals("9.68", display());

        JSONArray order = activity.orderItems;
        assertEquals(3, order.length());
        assertEquals("Beer", order.getJSONObject(0).getString("name"));
        assertEquals(2, order.getJSONObject(0).getInt("qty"));
        assertEquals("5.50", order.getJSONObject(0).getString("price"));
        assertEquals("1.10", order.getJSONObject(1).getString("price"));
        assertEquals("-2.42", order.getJSONObject(2).getString("price"));

        press(activity, "Numpad");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Nums_rows).getVisibility());
        assertEquals("Menu", text(activity, R.id.btnMenu));

        // A percentage is taken of the amount typed so far.
        press(activity, "New sale", "1", "0", "0", "Menu", "Service 10%");
        // 100 typed plus 10% gives 110.00, with 10.00 as the item's row price.
        assertEquals("110.00", display());
        assertEquals("10.00", activity.orderItems.getJSONObject(0).getString("price"));
    }

    @Test
    public void parseMenuNeedsItemsInEachCategory() throws JSONException {
        // Without a "menu" key the list is empty rather than an error.
        assertTrue(MenuClass.parseMenu("{}").isEmpty());
        // cat_name may be missing, and a numeric price comes back as the string "12.5".
        assertEquals("12.5", MenuClass.parseMenu("{\"menu\":[{\"items\":[{\"price\":12.5}]}]}").get(0).getItems().get(0).getPrice());
        // A category without "items" throws.
        assertThrows(JSONException.class, () -> MenuClass.parseMenu("{\"menu\":[{\"cat_name\":\"Drinks\"}]}"));
    }
}
