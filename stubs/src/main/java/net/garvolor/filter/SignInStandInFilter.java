// Stand-in for the platform's sign-in (net.garvolor SSO filter, not available): request parameter loginName signs that person in, no password.
package net.garvolor.filter;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.garvolor.api.org.PersonManager;
import net.garvolor.model.Person;
import net.garvolor.tenant.pojo.ThreadLocalHolder;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

@Component
public class SignInStandInFilter extends OncePerRequestFilter {

	@Autowired
	private PersonManager personManager;

	@Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws ServletException, IOException {
		String loginName = request.getParameter("loginName");
		if (StringUtils.isNotBlank(loginName)) {
			Person person = personManager.getPersonByLoginName(loginName);
			if (person != null) {
				request.getSession().setAttribute("loginPerson", person);
			}
		}
		HttpSession session = request.getSession(false);
		Person person = session == null ? null : (Person) session.getAttribute("loginPerson");
		if (person != null) {
			ThreadLocalHolder.setPerson(person);
			ThreadLocalHolder.setTenantId(person.getTenantID());
		}
		try {
			chain.doFilter(request, response);
		} finally {
			ThreadLocalHolder.clear();
		}
	}
}
