package com.pelterel.jolopay.utils;

/** The pay screens' name for the account's ClientInfo. */
public class ClientInfo extends com.pelterel.account.beans.ClientInfo {
}
