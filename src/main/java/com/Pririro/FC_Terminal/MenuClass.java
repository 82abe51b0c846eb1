/*
 * Turns a menu JSON response into a list of categories, each owning its list of items, in the
 * order the arrays list them. Parsing is all or nothing. Malformed JSON, a non-object entry or a
 * category without an items array throws JSONException, and no partial list is returned.
 */
package com.Pririro.FC_Terminal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuClass {

    public static List<MenuCategory> parseMenu(String jsonResponse) throws JSONException {
        List<MenuCategory> menuList = new ArrayList<>();

        JSONObject jsonObject = new JSONObject(jsonResponse);
        // A response without a menu key yields an empty list rather than an error. Example:
        // {"menu":[{"cat_id":"3","items":[{"id":"7","price":4.5}]}]} gives one category "3" with
        // one item whose price is the string "4.5" and whose other fields are empty strings.
        if (jsonObject.has("menu")) {
            JSONArray menuArray = jsonObject.getJSONArray("menu");

            for (int i = 0; i < menuArray.length(); i++) {
                JSONObject menuObj = menuArray.getJSONObject(i);

                // Missing fields become empty strings and numbers are turned into text, so callers
                // must parse prices themselves.
                String catId = menuObj.optString("cat_id", "");
                String catName = menuObj.optString("cat_name", "");
                String catSpecial = menuObj.optString("special", "");

                // Unlike the fields above, items is required: getJSONArray throws when it is
                // absent or not an array.
                JSONArray itemsArray = menuObj.getJSONArray("items");
                List<MenuItem> itemList = new ArrayList<>();

                for (int j = 0; j < itemsArray.length(); j++) {
                    JSONObject itemObj = itemsArray.getJSONObject(j);

                    String id = itemObj.optString("id", "");
                    String name = itemObj.optString("name", "");
                    String price = itemObj.optString("price", "");
                    String menuCatsId = itemObj.optString("menu_cats_id", "");
                    String itemSpecial = itemObj.optString("special", "");

                    itemList.add(new MenuItem(id, name, price, menuCatsId, itemSpecial));

                }
                menuList.add(new MenuCategory(catId, catName, catSpecial, itemList));
            }
        }
        return menuList;
    }

    /**
     * Keeps the items list it was given rather than a copy, so getItems hands callers that same
     * list to read or change.
     */
    public static class MenuCategory {
        private String catId;
        private String catName;
        private String special;
        private List<MenuItem> items;
        public MenuCategory(String catId, String catName, String special, List<MenuItem> items) {
            this.catId = catId;
            this.catName = catName;
            this.special = special;
            this.items = items;
        }

        public String getCatId() { return catId; }
        public String getCatName() { return catName; }
        public String getCatSpecial() { return special; }
        public List<MenuItem> getItems() { return items; }
    }

    public static class MenuItem {
        private String id;
        private String name;
        private String price;
        /**
         * Comes from the item's own menu_cats_id field and is not checked against the category the
         * item was listed under.
         */
        private String menuCatsId;
        private String special;

        public MenuItem(String id, String name, String price, String menuCatsId, String special) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.menuCatsId = menuCatsId;
            this.special = special;
        }

        public String getId() { return id; }
        public String getName() { return name; }
        public String getPrice() { return price; }
        public String getSpecial() { return special; }
        public String getMenuCatsId() { return menuCatsId; }

    }
}
