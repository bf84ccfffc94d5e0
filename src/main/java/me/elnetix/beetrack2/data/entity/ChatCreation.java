package me.elnetix.beetrack2.data.entity;

/**
 * The chat returned after a chat is created. Nothing reads its fields.
 */
public class ChatCreation {
}
