package app.proto;

import model.Attachment;
import model.Block;
import model.Detail;
import model.Element;
import model.Entry;
import model.Header;
import model.Item;
import model.Member;
import model.Node;
import model.Record;
import model.Section;

import wire.BaseMessage;
import wire.Extension;
import wire.ExtensionRegistry;
import wire.FieldType;

public abstract class Extensions {
  /**
   * Field 151 on Header is a plain int32 with no default.
   */
  public static final Extension intExtension = BaseMessage.extension(Header.defaultInstance, 0, null, 151, FieldType.INT32, Integer.class);
  public static final Extension entryDetail;
  public static final Extension itemDetail;
  public static final Extension nodeDetail;
  public static final Extension recordDetail;
  public static final Extension recordSecondDetail;
  public static final Extension recordThirdDetail;
  public static final Extension recordAttachment;
  public static final Extension elementDetail;
  public static final Extension memberDetail;
  public static final Extension blockDetail;
  public static final Extension sectionDetail;

  static {
    // Most message types carry the Detail message at field 150. Numbers only need to be unique per
    // extended type, so the reuse across types is allowed.
    entryDetail = BaseMessage.messageExtension(Entry.defaultInstance, Detail.defaultInstance, 150, FieldType.MESSAGE, Detail.class);
    itemDetail = BaseMessage.messageExtension(Item.defaultInstance, Detail.defaultInstance, 150, FieldType.MESSAGE, Detail.class);
    nodeDetail = BaseMessage.messageExtension(Node.defaultInstance, Detail.defaultInstance, 150, FieldType.MESSAGE, Detail.class);
    recordDetail = BaseMessage.messageExtension(Record.defaultInstance, Detail.defaultInstance, 150, FieldType.MESSAGE, Detail.class);
    // Record holds three Detail extensions, at 150, 152 and 153, plus an Attachment at 151; those
    // four numbers must stay distinct within Record.
    recordSecondDetail = BaseMessage.messageExtension(Record.defaultInstance, Detail.defaultInstance, 152, FieldType.MESSAGE, Detail.class);
    recordThirdDetail = BaseMessage.messageExtension(Record.defaultInstance, Detail.defaultInstance, 153, FieldType.MESSAGE, Detail.class);
    recordAttachment = BaseMessage.extension(Record.defaultInstance, Attachment.defaultInstance, Attachment.defaultInstance, 151, FieldType.MESSAGE, Attachment.class);
    elementDetail = BaseMessage.messageExtension(Element.defaultInstance, Detail.defaultInstance, 150, FieldType.MESSAGE, Detail.class);
    memberDetail = BaseMessage.messageExtension(Member.defaultInstance, Detail.defaultInstance, 150, FieldType.MESSAGE, Detail.class);
    blockDetail = BaseMessage.messageExtension(Block.defaultInstance, Detail.defaultInstance, 150, FieldType.MESSAGE, Detail.class);
    sectionDetail = BaseMessage.messageExtension(Section.defaultInstance, Detail.defaultInstance, 150, FieldType.MESSAGE, Detail.class);
  }

  /**
   * Every extension must be added here for the registry to parse it; one left out is seen only as
   * an unknown field. Adding the same extension twice is never needed.
   */
  public static final void registerExtensions(ExtensionRegistry registry) {
    registry.add(intExtension);
    registry.add(entryDetail);
    registry.add(itemDetail);
    registry.add(nodeDetail);
    registry.add(recordDetail);
    registry.add(recordSecondDetail);
    registry.add(recordThirdDetail);
    registry.add(recordAttachment);
    registry.add(elementDetail);
    registry.add(memberDetail);
    registry.add(blockDetail);
    registry.add(sectionDetail);
  }
}
