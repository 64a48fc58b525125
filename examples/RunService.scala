// Example host of the Scala plug-ins: does the framework's part, loading a plug-in by class name and
// running it. Usage: RunService <class> [detail JSON] [request data]
import org.json.simple.{JSONObject, JSONValue}
import uz.greenwhite.biruni.jobs.JobProvider
import uz.greenwhite.biruni.service.runtimeservice.RuntimeService

import scala.jdk.CollectionConverters._

object RunService {
  def main(args: Array[String]): Unit = {
    val data = args.lift(2).getOrElse("")
    Class.forName(args(0)).getDeclaredConstructor().newInstance() match {
      case job: JobProvider =>
        val result = job.run(data)
        println(s"code: ${result.code}")
        println(s"output: ${result.output}")
      case service: RuntimeService =>
        val result = service.run(detail(args.lift(1).getOrElse("{}")), data)
        println(if (result.isSuccess) "success" else "error")
        println(s"output: ${result.output}")
        println(s"reviewData: ${result.reviewData}")
    }
  }

  def detail(json: String): Map[String, Any] =
    JSONValue.parse(json).asInstanceOf[java.util.Map[String, Any]].asScala.map {
      case (key, nested: JSONObject) =>
        key -> nested.asInstanceOf[java.util.Map[String, Any]].asScala.map { case (k, v) => k -> String.valueOf(v) }.toMap
      case (key, value) => key -> value
    }.toMap
}
