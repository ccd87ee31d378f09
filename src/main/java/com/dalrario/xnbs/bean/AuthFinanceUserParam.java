/*
 * Holds a card number and user name, and createMap copies both into a new HashMap under matching
 * keys, null values included.
 */
package com.dalrario.xnbs.bean;

import java.util.HashMap;
import java.util.Map;

public class AuthFinanceUserParam {
    public String cardNumber;
    public String username;

    public Map createMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("cardNumber", cardNumber);
        params.put("username", username);
        return params;
    }
}
