package com.na517.selectpassenger.model.user;

import java.io.Serializable;
import java.util.List;

/**
 * The identity document types the account may use, each entry "code|name", e.g. "1|护照".
 */
public class IdTypeReponseBean implements Serializable {

    public List<String> paramList;
}
