/*
 * Turns keypad presses into a simple left-to-right arithmetic entry and reports the resulting
 * amount to a listener. Finished tokens live in inputArray as space-separated text such as "12 + 3
 * x ". The number being typed stays in currentInput until an operator or an evaluation moves it
 * there. Evaluation trims a trailing operator, folds the tokens without precedence, rounds to two
 * places and leaves the result as the new current entry, so typing can continue from it. After
 * each key the display gets both parts joined, and payment keys and addItem evaluate first and
 * pass SumSale on to the listener.
 */
package com.Pririro.FC_Terminal;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Numpad {
    /**
     * Used only to read the localized button labels that buttonPressed compares against.
     */
    private Context context;

    public Numpad(Context context) {
        this.context = context;
    }

    private NumpadListener listener;
    private String currentInput = "";
    /**
     * Last evaluated amount, rounded to cents; it is reset to 0 at the start of each evaluation,
     * so a failed evaluation leaves 0.
     */
    private double SumSale = 0.0;
    /**
     * Completed tokens, each followed by one space; an operator is stored as " op " after its
     * number.
     */
    private final StringBuilder inputArray = new StringBuilder();
    /**
     * Set after a digit and cleared once an operator is stored; handleInput accepts an operator
     * only while this or nextInputClears is set.
     */
    private boolean allowOperator = false;
    /**
     * Set by clearInputs and cleared by the next digit key, which first wipes both parts of the
     * entry.
     */
    private boolean nextInputClears = false;

    public void setNumpadListener(NumpadListener listener) {
        this.listener = listener;
    }

    private void updateDisplay(String text) {
        if (listener != null) {
            listener.updateDisplayText(text);
        }
    }

    /**
     * Buttons are told apart by their label text, matched against string resources read on each
     * call, so a label equal to a digit or operator symbol would be caught by the earlier branch.
     */
    public void buttonPressed(String buttonText) {
        // Only a digit triggers the pending wipe; operator keys leave the entry as it is.
        if (nextInputClears && Character.isDigit(buttonText.charAt(0))) {
            currentInput = "";
            inputArray.setLength(0);
            nextInputClears = false;
        }

        String CLEAR_BTN = context.getString(R.string.numpad_clear);
        String DEL_BTN = context.getString(R.string.numpad_del);
        String NEWSALE_BTN = context.getString(R.string.numpad_newsale);
        String SHOW_MENU_BTN = context.getString(R.string.numpad_show_menu);
        String SHOW_NUMPAD_BTN = context.getString(R.string.numpad_show_numpad);
        String cardBTN = context.getString(R.string.numpad_bankcard);
        String fcBTN = context.getString(R.string.numpad_festcard);

        if (buttonText.equals(CLEAR_BTN)) {
            clearInputs();
        } else if (buttonText.equals(DEL_BTN)) {
            deleteInput();
        } else if (buttonText.equals(NEWSALE_BTN)) {
            if (listener != null) listener.NewSale();
        } else if (buttonText.equals(SHOW_MENU_BTN) || buttonText.equals(SHOW_NUMPAD_BTN)) {
            if (listener != null) listener.ChangeMenu();
        } else if (buttonText.equals(cardBTN)) {
            // Show value for Card (make order)
            if (!inputArray.toString().trim().isEmpty()||!currentInput.isEmpty()) {
                // The card and FC keys need some entry. The evaluation must succeed before the
                // listener gets the amount, and an invalid entry is cleared instead.
                finalizeInputArray();
                // false is passed as the isRefund flag.
                if (performCalculations() && listener != null) listener.sendPOSRequest(false,SumSale);
            }
        } else if (buttonText.equals(fcBTN)) {
            // Show value for FC
            if (!inputArray.toString().trim().isEmpty()||!currentInput.isEmpty()) {
                finalizeInputArray();
                if (performCalculations() && listener != null) listener.MakeFCPayment(SumSale,true);
            }
        } else {
            switch (buttonText) {
                case ".":
                    appendDot();
                    break;
                case "+/-":
                    appendPosNeg();
                    break;
                case "=":
                    // The = key evaluates only once a token has been stored; a lone typed number
                    // stays as it is.
                    if (!inputArray.toString().trim().isEmpty()) {
                        finalizeInputArray();
                        performCalculations();
                    }
                    break;
                default:

                    // An operator goes to handleOperatorInput only when tokens exist and nothing
                    // is being typed. Otherwise it takes the digit path, which ignores an operator
                    // with no pending digits.
                    if (!inputArray.toString().isEmpty() && currentInput.isEmpty() && "+-x÷".contains(buttonText)) {
                        handleOperatorInput(buttonText);
                    } else {
                        handleInput(buttonText);
                    }
                    break;
            }
        }

        // Tokens come first, then the pending digits: "12 + " and "3" show as "12 + 3".
        updateDisplay(inputArray + currentInput);
    }

    private void handleInput(String buttonText) {
        // With no pending digits only a digit can start an entry, so an operator at the very start
        // is ignored.
        if (currentInput.isEmpty() && !Character.isDigit(buttonText.charAt(0))) {
            return;
        }

        if (Character.isDigit(buttonText.charAt(0)) || buttonText.equals(".")) {
            appendNum(buttonText);
            allowOperator = true;
        } else if ("+-x÷".contains(buttonText)) {
            if (allowOperator || nextInputClears) {
                appendOperator(buttonText);
                allowOperator = false;
                nextInputClears = false;
            }
        }
    }

    /**
     * Called only when tokens exist and nothing is being typed. An operator right after another is
     * ignored, not swapped in. When deleteInput has left a number without its trailing space, the
     * space is restored first, so "12" becomes "12 + ".
     */
    private void handleOperatorInput(String buttonText) {
        // Allow operator input
        boolean canAddOperator = false;
        boolean operator = (inputArray.length() > 0 && "+-x÷".contains(String.valueOf(inputArray.charAt(inputArray.length() - 1))));

        if (endsWithOperator()) {
            canAddOperator = false;
        }
        else if (!currentInput.isEmpty() || operator) {
            canAddOperator = true;
        } else {
            // A deleted operator left the number without its space.
            inputArray.append(" ");
            canAddOperator = true;
        }
        if (canAddOperator) {
            appendOperator(buttonText);
            nextInputClears = false;
        }
    }

    /**
     * Steps back in this order: one pending digit, then a whole stored " op " group, then a whole
     * stored number, then a single character.
     */
    private void deleteInput() {
        if (!currentInput.isEmpty()) {
            currentInput = currentInput.substring(0, currentInput.length() - 1);
        } else if (endsWithOperator()) {
            // "12 + " becomes "12", and operators are allowed again.
            inputArray.delete(inputArray.length() - 3, inputArray.length());
            allowOperator = true;
        } else if (inputArray.length() > 0 && (Character.isDigit(inputArray.charAt(inputArray.length() - 1)) || inputArray.charAt(inputArray.length() - 1) == '.')) {
            // drop the whole last number
            int lastOperatorIndex = inputArray.lastIndexOf(" ");
            // A stored number is removed back to the last space, so "12 + 3" becomes "12 + ". A
            // buffer with no space is emptied.
            if (lastOperatorIndex >= 0) {
                inputArray.delete(lastOperatorIndex + 1, inputArray.length());
            } else {
                inputArray.setLength(0);
            }
            currentInput = "";
        } else if (inputArray.length() > 0) {
            inputArray.deleteCharAt(inputArray.length() - 1);
        }
    }

    private boolean endsWithOperator() {
        return (inputArray.length() >= 3 && inputEndsWithEmptyChar());
    }

    private void appendNum(String numbers) {
        // The 18-character cap is checked before appending, so a multi-character string such as an
        // item price can still take the entry past it.
        if (currentInput.length() < 18) currentInput = currentInput + numbers;
    }

    /**
     * Flushes the pending digits with a space, then adds the operator and a space: pending "12"
     * and "+" give "12 + ".
     */
    private void appendOperator(String operator) {
        if (!currentInput.isEmpty()) {
            inputArray.append(currentInput).append(" ");
        }
        inputArray.append(operator).append(" ");
        currentInput = "";
        allowOperator = false;
    }

    private void appendDot() {
        // Allows at most one dot in the pending number.
        if (!currentInput.contains(".")) {
            currentInput = currentInput + ".";
        }
    }

    private void appendPosNeg() {
        // The sign is toggled only on a number that starts with a digit or a minus: "5" becomes
        // "-5" and back, while ".5" is left as it is.
        if (!currentInput.isEmpty() && (Character.isDigit(currentInput.charAt(0)) || currentInput.charAt(0) == '-')) {
            if (currentInput.charAt(0) != '-') {
                currentInput = "-" + currentInput;
            } else {
                currentInput = currentInput.substring(1);
            }
        }
    }

    private boolean inputEndsWithEmptyChar() {
        // True when the buffer ends in space, operator, space, which is the shape appendOperator
        // leaves.
        if (inputArray.length() >= 3 && Character.isWhitespace(inputArray.charAt(inputArray.length() - 1)) && "+-x÷".contains(String.valueOf(inputArray.charAt(inputArray.length() - 2))) && Character.isWhitespace(inputArray.charAt(inputArray.length() - 3))) {
            return true;
        }
        return false;
    }

    /**
     * Moves the pending digits into the buffer and drops a trailing operator or dot token. For
     * example, "12 + " splits into "12" and "+", and is cut to "12 ", whose trailing space split
     * then ignores.
     */
    private void finalizeInputArray() {
        if (!currentInput.isEmpty()) {
            inputArray.append(currentInput);
            currentInput = "";
        }

        // remove last operator
        String[] ia_Items = inputArray.toString().split(" ");
        String last_ia_item = ia_Items[ia_Items.length - 1];

        if ("+-x÷.".contains(last_ia_item)) {
            // Math.max keeps the length from going negative when the buffer is shorter than the
            // token plus its space.
            inputArray.setLength(Math.max(0, inputArray.length() - last_ia_item.length() - 1));
        }
    }

    /**
     * @return false when the entry is no valid expression or divides by zero; the amount is then 0.
     */
    private boolean performCalculations() {
        // Splitting a buffer made only of spaces yields no tokens at all, which the next check
        // catches.
        String[] ia_Items = inputArray.toString().split(" ");
        SumSale = 0.0;

        if (ia_Items.length < 1) {
            clearInputs();
            return false;
        }

        if (!isValidMathExpression(ia_Items)) {
            clearInputs();
            return false;
        }

        // Tokens alternate number, operator, number and fold strictly left to right, so "2 + 3 x
        // 4" gives 20, not 14.
        double result = Double.parseDouble(ia_Items[0]);

        // The loop bound skips an operator that has no number after it.
        for (int i = 1; i < ia_Items.length - 1; i += 2) {
            String operator = ia_Items[i];
            double num2 = Double.parseDouble(ia_Items[i + 1]);

            switch (operator) {
                case "+":
                    result += num2;
                    break;
                case "-":
                    result -= num2;
                    break;
                case "x":
                    result *= num2;
                    break;
                case "÷":
                    if (num2 != 0) {
                        result /= num2;
                    } else {
                        // The message replaces the input, and no amount is given.
                        currentInput = "Error: Division by zero";
                        inputArray.setLength(0);
                        updateDisplay(currentInput);
                        return false;
                    }
                    break;
            }
        }

        // BigDecimal keeps the exact binary value of the double before HALF_UP rounding to cents,
        // so 10 ÷ 3 becomes 3.33.
        BigDecimal resultDecimal = new BigDecimal(result).setScale(2, RoundingMode.HALF_UP);
        SumSale = resultDecimal.doubleValue();
        // The result becomes the pending entry, so the display shows it and the next operator
        // continues from it.
        currentInput = resultDecimal.toPlainString();

        inputArray.setLength(0);

        allowOperator = true;
        return true;
    }

    /**
     * A lone operator is left to the first branch. Otherwise every even-index token must parse as
     * a number, while the operator tokens at odd indices are not checked here.
     */
    private boolean isValidMathExpression(String[] ia_Items) {
        String last_ia_item = ia_Items[ia_Items.length - 1];

        if ("+-x÷.".contains(last_ia_item)) {
            return (ia_Items.length > 1 && "+-x÷".contains(ia_Items[ia_Items.length - 2]));
        } else {
            try {
                Double.parseDouble(last_ia_item);
                // Every number is checked, so text such as the division message is not evaluated.
                for (int i = 0; i < ia_Items.length; i += 2) {
                    Double.parseDouble(ia_Items[i]);
                }
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }

    /**
     * Used by the clear key and by evaluation when the tokens do not form a valid expression.
     */
    private void clearInputs() {
        currentInput = "";
        inputArray.setLength(0);
        updateDisplay("");
        nextInputClears = true;
        allowOperator = true;
    }

    /**
     * Public entry point through which other classes reset the keypad, display included.
     */
    public void clearInputsWrapper() {
        clearInputs();
    }


    /**
     * Adds an item's price to the running entry and returns the part to record. With num "0" the
     * price is added, while "1" adds and "2" subtracts that percentage of the evaluated amount.
     * With nothing being typed, the price is entered as it is, with no operator or percentage.
     */
    public String addItem(String itemName, String itemPrice, String num) {
        // @param num - sign type of item ("0", "1", "2")
        String orderPart = itemPrice;

        if (!currentInput.isEmpty()) {
            if (num.equals("1") || num.equals("2")) {
                // The amount typed so far is evaluated first, as the percentage is taken of it.
                getAmount();
            }
            // The pending digits, which for "1" and "2" are the evaluated amount, become the left
            // operand.
            if (num.equals("2")) {
                appendOperator("-");
            } else {
                appendOperator("+");
            }

            if (num.equals("1") || num.equals("2")) {
                // item price is a percentage of the current sum
                try {
                    // Percentage of SumSale: price "10" with SumSale 250 gives 25.00.
                    BigDecimal result = new BigDecimal(itemPrice).multiply(new BigDecimal(SumSale));
                    // Dividing by 100 always terminates, so divide needs no rounding mode; the
                    // scale is then set to cents.
                    orderPart = String.valueOf(result.divide(new BigDecimal("100")).setScale(2, RoundingMode.HALF_UP));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // An unparsable price gives "0.00" back to the caller.
                    return "0.00";
                }
            }
            appendNum(orderPart);
        } else {
            appendNum(orderPart);
        }

        // The sum is evaluated at once, so the display shows the new total: pending "250" plus a
        // price of "30" with num "0" shows 280.00.
        if (!currentInput.isEmpty()) {
            finalizeInputArray();
            performCalculations();
            updateDisplay(inputArray + currentInput);
        }

        if (num.equals("2")) {
            // The minus on a subtracted item is added to the returned text only, since the
            // calculation already used the "-" operator.
            orderPart = "-" + orderPart;
        }
        return orderPart;
    }

    /**
     * Loads an amount as the pending entry, with no stored tokens. String.valueOf gives, for
     * example, "12.5", or "3.0" for a whole number.
     */
    public void setDefaultNumber(double number){
        SumSale = number;
        currentInput = String.valueOf(SumSale);
        inputArray.setLength(0);
        allowOperator = true;
        nextInputClears = false;
        updateDisplay(inputArray + currentInput);
    }

    /**
     * Evaluates whatever is entered, so the entry is replaced by the rounded result, or cleared if
     * invalid. With nothing entered the amount is 0.
     */
    public double getAmount() {
        if (inputArray.length() > 0 || !currentInput.isEmpty()) {
            finalizeInputArray();
            performCalculations();
        } else {
            SumSale = 0.0;
        }
        return SumSale;
    }

}
