// Small replacement of the framework that the services are written against: the answer of an
// import, one import_response element a record with its external_id and message.
package uz.greenwhite.biruni.ws

import javax.xml.bind.annotation.{XmlAccessType, XmlAccessorType, XmlElement, XmlType}

@XmlAccessorType(XmlAccessType.FIELD)
class ImportResponse {
  @XmlElement(name = "import_response")
  var importResponses: java.util.ArrayList[ImportResponse.Item] = _
}

object ImportResponse {
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "import_response")
  class Item {
    @XmlElement(name = "external_id")
    var externalId: String = _
    @XmlElement(name = "message")
    var message: String = _
  }
}
