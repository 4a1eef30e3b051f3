package com.lantavan.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's servers' data: the one store that the HTTP stand-in and the IM stand-in
 * share, so that an account registered over HTTP logs in to IM with the same password.
 */
public class Store {

    /** One user account. */
    public static class Account {
        public int id;
        public String phone;
        public String password;
        public String nickname;
        public String head = "";
        public String sign = "";
        public int sex = 1;
        public String token;
        public long balance;
    }

    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private int nextId = 10001;

    public synchronized Account register(String phone, String password, String nickname) {
        Account a = new Account();
        a.id = nextId++;
        a.phone = phone;
        a.password = password;
        a.nickname = nickname;
        a.token = UUID.randomUUID().toString().replace("-", "");
        accounts.put(a.id, a);
        return a;
    }

    public synchronized Account byId(int id) {
        return accounts.get(id);
    }

    /** Finds an account by the name the user logs in with: its phone number or its id. */
    public synchronized Account byLoginName(String name) {
        for (Account a : accounts.values()) {
            if (a.phone != null && a.phone.equals(name) || String.valueOf(a.id).equals(name)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account byToken(String token) {
        for (Account a : accounts.values()) {
            if (a.token.equals(token)) {
                return a;
            }
        }
        return null;
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }
}
