/*
 * A model class with no fields or methods of its own.
 */
package co.cyvario.models.chat;

public class SendMessageModel {
}
